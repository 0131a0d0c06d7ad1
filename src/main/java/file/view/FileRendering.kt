package file.view

/**
 * What a FileStateView shows and the action its click runs. The default fileState is an empty,
 * transparent file.
 */
internal data class FileRendering(
    val fileState: FileState = FileState("", 0L, 0, 0, 0, null),
    val action: () -> Unit,
)
