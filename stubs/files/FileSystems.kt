// Stand-in: R8's names for okio's FileSystem.SYSTEM and FileSystem.SYSTEM_TEMPORARY_DIRECTORY, handed on to okio.
package files

import okio.FileSystem
import okio.Path

object FileSystems {
    @JvmField val SYSTEM: FileSystem = FileSystem.SYSTEM
    @JvmField val TEMP_DIRECTORY: Path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY
}
