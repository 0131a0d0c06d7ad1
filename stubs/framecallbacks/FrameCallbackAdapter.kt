// Stand-in: DynamicAnimation's frame callback under its humanised name (internal): kind 2 runs its runnable on
// each frame.
package framecallbacks

import android.view.Choreographer

class FrameCallbackAdapter(private val kind: Int, private val runnable: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = runnable.run()
}
