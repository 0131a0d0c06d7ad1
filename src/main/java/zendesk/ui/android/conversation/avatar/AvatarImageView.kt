/*
 * Shows an avatar. It applies the state's background colour, then queues an image request for the
 * state's URL into this view, circle-cropped only when the shape is CIRCLE.
 */
package zendesk.ui.android.conversation.avatar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import avatar.AvatarImageState
import avatar.AvatarShape
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import imageloading.ImageLoaderFactory

/** An author's avatar: its image, loaded by the app's image loader, over its background colour. */
class AvatarImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    var state = AvatarImageState()

    fun render(update: (AvatarImageState) -> AvatarImageState) {
        state = update(state)
        state.backgroundColor?.let(::setBackgroundColor)
        val request = ImageRequest.Builder(context).data(state.avatarUrl).target(this)
        if (state.shape == AvatarShape.CIRCLE) request.transformations(CircleCropTransformation())
        // Each render enqueues a fresh request that targets this view.
        ImageLoaderFactory.getImageLoader(context).enqueue(request.build())
    }
}
