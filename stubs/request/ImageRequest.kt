// The image painter's request: Coil's ImageRequest, handed on.
package request

typealias ImageRequest = coil.request.ImageRequest
