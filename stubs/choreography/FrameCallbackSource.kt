// Stand-in: DynamicAnimation's frame-callback provider (internal to DynamicAnimation), over the Choreographer.
package choreography

class FrameCallbackSource(@JvmField val choreographer: Any)
