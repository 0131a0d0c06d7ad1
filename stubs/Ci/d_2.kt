// Stand-in: R8's name for a DI provider (Dagger's Provider), handed on to javax.inject.Provider.
package Ci

fun interface d_2<T> : javax.inject.Provider<T>
