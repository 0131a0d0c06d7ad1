// Stand-in: CameraX's UseCase (not served), as feature/status and SessionConfig (as app.camera.CameraUseCase)
// name it: a use case with its options.
package usecase

import app.camera.config.UseCaseConfig

abstract class UseCase(@JvmField val config: UseCaseConfig = UseCaseConfig())
