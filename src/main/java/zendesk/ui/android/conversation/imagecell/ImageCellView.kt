/*
 * Draws an image message cell. Each render swaps in the updated rendering, sizes the image, and
 * shows or hides the spinner and the error mark from the state's flags. It then queues a load of
 * the state's URL into the image, with the placeholder shown before the load, while it runs and if
 * it fails.
 */
package zendesk.ui.android.conversation.imagecell

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.messaging.ui.ImageCellRendering
import coil.request.ImageRequest
import imageloading.ImageLoaderFactory

/** An image message: the image (its placeholder until it loads), a spinner while it is sent and a mark when it failed. */
class ImageCellView(context: Context) : FrameLayout(context) {
    var rendering = ImageCellRendering()
    val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }.also { addView(it) }
    val progress = ProgressBar(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }
    val error = TextView(context).apply { text = "!" }.also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }

    fun render(update: (ImageCellRendering) -> ImageCellRendering) {
        rendering = update(rendering)
        val state = rendering.state
        // Height is capped at maxHeight, so a 300 px image with maxHeight 200 is laid out 200 px
        // tall.
        image.layoutParams = LayoutParams(state.width, minOf(state.height, state.maxHeight))
        progress.visibility = if (state.showProgress) VISIBLE else GONE
        error.visibility = if (state.showError) VISIBLE else GONE
        // The click handler receives the URL as a string, or null when the state has none.
        setOnClickListener { rendering.onCellClicked(state.url?.toString()) }
        image.setImageDrawable(state.placeholder)
        val request = ImageRequest.Builder(context).data(state.url).placeholder(state.placeholder).error(state.placeholder).target(image)
        ImageLoaderFactory.getImageLoader(context).enqueue(request.build())
    }
}
