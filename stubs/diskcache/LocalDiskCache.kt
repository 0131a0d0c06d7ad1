// Stand-in: Coil 3's disk cache (renamed; Coil 3 is not in the build); holds its size, file system and directory.
package diskcache

import okio.FileSystem
import okio.Path

class LocalDiskCache(val maxSize: Long, val fileSystem: FileSystem, val directory: Path)
