// Stand-in: CameraX's use case classifier for feature groups (not served).
package app.classify

import app.camera.CameraUseCase
import app.camera.ImageCaptureUseCase
import app.camera.PreviewUseCase
import app.usecase.UseCaseType

object UseCaseTypes {
    fun typeOf(useCase: CameraUseCase) = when (useCase) {
        is PreviewUseCase -> UseCaseType.PREVIEW
        is ImageCaptureUseCase -> UseCaseType.IMAGE_CAPTURE
        else -> UseCaseType.UNDEFINED
    }
}
