package resources

import okio.FileMetadata
import okio.FileSystem
import okio.ForwardingFileSystem
import okio.Path
import okio.openZip

/** Opens zip archives as file systems. */
object ZipArchives {
    /** The zip at [zipPath] on [fileSystem], read-only; only the entries [keep] accepts are seen. */
    fun open(zipPath: Path, fileSystem: FileSystem, keep: (Path) -> Boolean): FileSystem =
        object : ForwardingFileSystem(fileSystem.openZip(zipPath)) {
            override fun list(dir: Path): List<Path> = super.list(dir).filter(keep)

            override fun listOrNull(dir: Path): List<Path>? = super.listOrNull(dir)?.filter(keep)

            override fun metadataOrNull(path: Path): FileMetadata? = if (keep(path)) super.metadataOrNull(path) else null
        }
}
