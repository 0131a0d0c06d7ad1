// Stand-in: a Media3 listener-set event (R8-merged lambda): kind 11 tells a listener of the video [value] size.
package callbacks


class CallbackTask(@JvmField val kind: Int, @JvmField val value: Any?)
