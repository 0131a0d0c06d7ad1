/*
 * Value snapshot of one file row's name, byte size, colors and optional background resource.
 */
package file.view

internal data class FileState(
    val fileName: String,
    val fileSize: Long,
    val textColor: Int,
    val iconColor: Int,
    val backgroundColor: Int,
    val backgroundDrawable: Int?,
)
