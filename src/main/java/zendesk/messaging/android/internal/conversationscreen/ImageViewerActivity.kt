package zendesk.messaging.android.internal.conversationscreen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.chat.send.ImageViewerCollectJob
import app.chat.send.ImageViewerState
import app.lorlavex.store.ChatServiceImpl
import app.miraren.imageviewer.ImageViewerView
import app.ui.theme.MessagingTheme
import app.ui.theme.PropertyKey
import client.Client
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Full-screen viewer for an image attachment; Back closes it. Its ImageViewerView shows the view
 * model's state while the viewer is started (ImageViewerCollectJob).
 */
class ImageViewerActivity : ComponentActivity() {
    internal lateinit var imageViewerViewModel: ImageViewerViewModel

    /** Whether the view model is made ([createViewModel]). */
    @JvmField
    var hasViewModel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = ImageViewerView(this)
        setContentView(view)
        lifecycleScope.launch { ImageViewerCollectJob(this@ImageViewerActivity, view, 1).run() }
    }

    companion object {
        /** Makes the [activity]'s view model from the initialised SDK; without one the viewer closes. */
        @JvmStatic
        fun createViewModel(activity: ImageViewerActivity) {
            val client = Client.instance ?: return activity.finish()
            val theme = PropertyKey.resolve(activity, client.settings.messaging, null, null)
            activity.imageViewerViewModel = ViewModelProvider(activity, viewModelFactory {
                initializer { ImageViewerViewModel(theme, client.extras.api) }
            })[ImageViewerViewModel::class.java]
            activity.hasViewModel = true
        }
    }
}

/** The image viewer's state: the messaging [theme] and the user's token, which a private attachment is loaded with. */
internal class ImageViewerViewModel(theme: MessagingTheme, api: ChatServiceImpl?) : ViewModel() {
    val viewState = flow { emit(ImageViewerState(theme, api?.getCurrentUser()?.let { com.facebook.imagepipeline.nativecode.b.z(it) })) }
}
