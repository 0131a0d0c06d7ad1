// Stand-in: CameraX's use case types for feature groups (not served).
package app.usecase

enum class UseCaseType { PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE, UNDEFINED }
