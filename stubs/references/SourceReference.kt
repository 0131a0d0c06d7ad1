// Stand-in: CameraX camera-pipe's holder of a camera's quirks source (not served).
package references

class SourceReference(val source: Any?)
