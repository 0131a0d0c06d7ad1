package file.view

import callbacks.RenderingCallback

/**
 * What a FileStateView shows and the action its click runs. The default fileState is an empty,
 * transparent file.
 */
internal data class FileRendering(
    val fileState: FileState = FileState("", 0L, 0, 0, 0, null),
    val action: () -> Unit,
) {
    /** What a file mapper built: the state and the tap's action. */
    @Suppress("UNCHECKED_CAST")
    constructor(builder: RenderingCallback) : this(builder.state as FileState, builder.action as () -> Unit)

    // The file mappers' names for fileState and action.
    val state: FileState get() = fileState
    val renderer: () -> Unit get() = action
}
