// Stand-ins: CameraX camera2-pipe's virtual-camera request queue under R8 names (not served): a request (g0_2), a
// request served before the others (Z0_2), closing camera [b1_2.a] (done: [b1_2.b]), opening virtual camera
// [c1_2.a] together with cameras [c1_2.b]; the queue's owner (Y0_2).
package J

open class g0_2

class Z0_2 : g0_2()

class b1_2(@JvmField val a: String, @JvmField val b: Kg.r_2) : g0_2() {
    override fun toString() = "RequestClose($a)"
}

class c1_2(@JvmField val a: VirtualCamera, @JvmField val b: List<I.o>) : g0_2() {
    override fun toString() = "RequestOpen(${a.a})"
}

/** A virtual camera on camera [a]; `a(cause)` disconnects it. */
class VirtualCamera(@JvmField val a: String) {
    @JvmField var disconnected = false

    fun a(cause: Throwable?) { disconnected = true }
}

class Y0_2
