// Stand-in: Microblink's camera lifecycle observer under R8's name (not served): [started] once the camera started.
package i3

class d_2 {
    @JvmField var started = false
}
