// Stand-in: CameraX camera2's DeviceQuirks (CameraX is not served): the device lists are empty, so `a` finds none.
package C

object c_2 {
    @JvmStatic fun <T> a(quirk: Class<T>): T? = null
}
