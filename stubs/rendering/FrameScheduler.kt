// Stand-in: an unknown library's frame scheduler (not served); each frame it is given is counted.
package rendering

class FrameScheduler {
    var frames = 0

    companion object {
        @JvmStatic
        fun onFrame(scheduler: FrameScheduler) {
            scheduler.frames++
        }
    }
}
