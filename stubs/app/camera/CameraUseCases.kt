// Stand-ins: CameraX's use cases and viewport (not served), under the names SessionConfig gives them.
package app.camera

typealias CameraUseCase = usecase.UseCase

class PreviewUseCase : CameraUseCase()

class ImageCaptureUseCase : CameraUseCase()

class ImageAnalysisUseCase : CameraUseCase()

class CameraViewPort
