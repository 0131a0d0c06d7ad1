// Stand-ins: CameraX's CameraControl (s_2) and the camera provider that ExtensionsManager resolves against (t_2)
// under R8 names (CameraX is not served).
package P

interface s_2

class t_2
