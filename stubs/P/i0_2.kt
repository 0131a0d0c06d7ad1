// Stand-in: CameraX's ComboCameraCaptureCallback (not served): the callbacks it hands each event to.
package P

import V.p

class i0_2(@JvmField val callbacks: List<p>) : p()
