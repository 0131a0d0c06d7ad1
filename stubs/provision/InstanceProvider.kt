// Stand-in: Dagger's Provider under the name the DI switch gives it, joined to Ci.d_2 (javax.inject.Provider).
package provision

typealias InstanceProvider<T> = Ci.d_2<T>
