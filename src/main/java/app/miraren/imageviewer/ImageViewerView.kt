/*
 * Full-screen image viewer that inflates its layout into itself and then paints whatever rendering
 * state it holds. Each render call maps the current state to a new one, re-applies insets,
 * re-renders the header, and loads the image at the state's URI. The image comes straight from the
 * memory cache when possible, otherwise from a Coil request keyed by that URI. The request handle
 * is kept so detaching the view cancels a load still in flight.
 */
package app.miraren.imageviewer

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import callbacks.RenderingCallback
import app.chat.ReducerLambda
import coil.memory.MemoryCache
import coil.request.Disposable
import coil.request.ImageRequest
import imageloading.ImageLoaderFactory
import insets.applyInsets
import layout.InsetType
import ui.Renderer
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity
import zendesk.ui.android.conversation.header.ConversationHeaderView

class ImageViewerView(imageViewerActivity: ImageViewerActivity) :
    FrameLayout(imageViewerActivity, null, 0, 0), Renderer<ImageViewerRendering> {

    var disposable: Disposable? = null
    /**
     * Default state until the first render replaces it.
     */
    var state: ImageViewerRendering = ImageViewerRendering(RenderingCallback(11))
    internal val headerListener = ReducerLambda(7, app.conversationscreen.ConversationScreenCoordinator(this))
    val header: ConversationHeaderView
    val imageView: ImageView

    init {
        // Styled before inflating so the inflated views resolve their attributes against this
        // theme; false keeps attributes the theme already sets.
        imageViewerActivity.theme.applyStyle(2131952663, false)
        View.inflate(imageViewerActivity, 2131558598, this)
        // The `!!` throws at construction if the layout lacks this view.
        header = findViewById<ConversationHeaderView>(2131362695)!!
        imageView = findViewById<ImageView>(2131362697)!!
        // The identity update keeps the default state, so the initial state is painted once on
        // construction.
        render { it }
    }

    override fun render(renderingUpdate: (ImageViewerRendering) -> ImageViewerRendering) {
        state = renderingUpdate(state)
        applyInsets(InsetType.BOTTOM, InsetType.HORIZONTAL)
        header.render(headerListener)
        val str = state.state.uri
        // With a null URI nothing is loaded and the image view keeps its current content.
        if (str != null) {
            val imageLoader = ImageLoaderFactory.getImageLoader(context)
            // Show the bitmap straight from the memory cache when it is already there.
            val cachedBitmap = imageLoader.memoryCache?.get(MemoryCache.Key(str))?.bitmap
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap)
                // Returning here skips the enqueue, so disposable still refers to any earlier
                // request.
                return
            }
            val requestBuilder = ImageRequest.Builder(context)
                .data(str)
                .memoryCacheKey(str)
                .target(imageView)
            val authorizationToken = state.state.authorizationToken
            if (authorizationToken != null) {
                requestBuilder.addHeader("Authorization", authorizationToken)
            }
            disposable = imageLoader.enqueue(requestBuilder.build())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val imageRequestDisposable = disposable
        if (imageRequestDisposable != null) {
            // Cancels a pending load so it does not write into a detached view.
            imageRequestDisposable.dispose()
        }
    }
}
