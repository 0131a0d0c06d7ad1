package app.messaging.ui

import android.net.Uri

/**
 * Holds the immutable display state of one image message cell: image sources, optional text, error
 * and pending flags, an action list, integer colour values, a direction and an authorization
 * token. As a data class, its equality and copy cover all twenty fields.
 */
internal data class ImageCellState(
    val uri: Uri?,
    val localUri: Uri?,
    val imageType: String?,
    val messageText: String?,
    val richTextMessage: String?,
    val isError: Boolean,
    val isPending: Boolean,
    val actions: List<*>?,
    val textColor: Int,
    val errorTextColor: Int,
    val errorColorOverlay: Int,
    val errorBackgroundColor: Int,
    val backgroundColor: Int,
    val actionColor: Int,
    val actionTextColor: Int,
    val htmlCodeBlockTextColorInt: Int,
    val htmlCodeBlockBackgroundColorInt: Int,
    val errorText: String?,
    val imageCellDirection: RequestOptionsBuilder,
    val authorizationToken: String?,
)
