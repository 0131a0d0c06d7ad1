// Stand-in: ServiceFactory's name for CameraX's SurfaceConfig factory (Mb.FlowUtils, not served).
package config

typealias FlowUtils = Mb.FlowUtils
