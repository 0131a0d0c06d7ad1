// Stand-in: camera-pipe's holder of the camera opener (not served).
package loading

class OpenerHolder(val opener: Any?)
