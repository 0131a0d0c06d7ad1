// Stand-in: a Media3 analytics event (R8-merged lambda): [name] released, at [stamp].
package analytics

class EventTask(@JvmField val stamp: Any, @JvmField val name: String, @JvmField val kind: Int)
