// Stand-in: an analytics record of an unknown library under the name R8 left; `a` is its sort key.
package Fh

class AnalyticsTask(@JvmField val a: Comparable<*>?)
