// Stand-in: Coil's view-target request (internal) under MultiSuspendLambda#23's name: the target it loads into.
package request

class ImageRequestHandle(val target: Any?)
