// The humanised name of androidx.collection's SimpleArrayMap in DeferredTaskRunnable, a thin subclass of it.
package collections

open class ArrayMapLite : androidx.collection.SimpleArrayMap<Any?, Long?>()
