package avatar

import android.net.Uri

/** The avatar's outline: a circle, or the image as it comes. */
enum class AvatarShape { CIRCLE, NONE }

/** What an AvatarImageView shows: the image at [avatarUrl] over [backgroundColor]. */
data class AvatarImageState(
    val avatarUrl: Uri? = null,
    val shape: AvatarShape = AvatarShape.CIRCLE,
    val backgroundColor: Int? = null,
)
