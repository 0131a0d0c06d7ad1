// Stand-in: CameraX's stream-use-case entry (not served): the use case a stream asks for, by its id.
package streams

class StreamUseCaseEntry(val useCase: UseCase) {
    class UseCase(val id: Long)
}
