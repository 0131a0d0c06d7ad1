/*
 * Immutable, all-nullable values for an image viewer: image URI, header text, logo, bar colors and
 * authorization token.
 */
package app.miraren.imageviewer

import android.net.Uri

data class ImageViewerState(
    val uri: String?,
    val title: String?,
    val description: String?,
    val logo: Uri?,
    val toolbarColor: Int?,
    val statusBarColor: Int?,
    val authorizationToken: String?
)
