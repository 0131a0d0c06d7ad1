// Stand-in: CameraX camera-pipe integration's use-case graph context (not served).
package app.camera.usecase

class SessionHandle
