// Stand-in: R8's name for Dagger's Factory, handed on to javax.inject.Provider.
package rf

interface b<T> : javax.inject.Provider<T>
