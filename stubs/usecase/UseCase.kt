// Stand-in: CameraX's UseCase (not served), as feature/status names it.
package usecase

abstract class UseCase
