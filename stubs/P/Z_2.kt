// Stand-in: CameraX's camera-control failure under R8's name (not served), with its reason code [x].
package P

class Z_2(@JvmField val x: Int) : Exception()
