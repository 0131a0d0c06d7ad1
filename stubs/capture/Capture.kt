// Stand-ins: the names ServiceFactory gives CameraX's surface-combination pieces (not served), handed on to the V ones.
package capture

typealias ImageFormat = V.L0_2
typealias ProfileBuilder = V.I0_2
typealias ResolutionSize = V.J0_2
typealias StreamOptions = V.H0_2
