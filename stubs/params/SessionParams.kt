// Stand-in: camera-pipe's session parameters (not served).
package params

class SessionParams
