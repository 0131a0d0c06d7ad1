// Stand-in: an R8-merged holder of a coroutine context that a suspend function's saved state keeps; nothing reads it.
package contexts

class CoroutineContextHolder
