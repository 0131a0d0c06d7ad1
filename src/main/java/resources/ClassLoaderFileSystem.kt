package resources

import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath

/**
 * The resources [classLoader] sees, read through [fileSystem]: ValueProducer kind 24 lists its
 * roots, each directory on the class path and each jar (opened at [root]).
 */
class ClassLoaderFileSystem(val classLoader: ClassLoader, val fileSystem: FileSystem) {
    companion object {
        /** The root path of an opened jar. */
        val root: Path = "/".toPath()
    }
}
