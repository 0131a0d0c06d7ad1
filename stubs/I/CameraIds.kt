// Stand-in: CameraX camera2-pipe's camera id and state constants under R8 names (not served here).
package I

data class o(@JvmField val a: String) {
    companion object {
        @JvmStatic
        fun b(id: String) = "CameraId($id)"
    }
}

object g_2 {
    @JvmField val d = "DISCONNECTED"
    @JvmField val e = "ERROR"
    @JvmField val g = "CLOSED"
}

object i_2 {
    fun a(code: Int) = "ERROR_$code"
}
