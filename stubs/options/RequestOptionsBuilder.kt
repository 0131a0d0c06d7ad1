// Stand-in: CameraX's groupable feature that requires use cases (not served), as feature/status names it.
package options

abstract class RequestOptionsBuilder
