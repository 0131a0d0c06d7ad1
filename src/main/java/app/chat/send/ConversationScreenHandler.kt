/*
 * Connects a conversation screen to its renderer, view model and platform helpers for camera,
 * gallery and URI handling. Its action fields are created once at construction, several as shared
 * classes that take this handler and an integer argument. The camera and gallery launches first
 * check that some installed activity resolves the intent, and otherwise only read the intent
 * action and the logger level. observeConversation starts a setup job on the lifecycle scope, then
 * suspends while it collects the view model's UI state and renders each emission.
 */
@file:Suppress("UNCHECKED_CAST")

package app.chat.send

import actions.BasicAction
import actions.LaunchAction
import actions.MediaAction
import android.content.Intent
import androidx.lifecycle.LifecycleCoroutineScope
import jobs.ConversationSetupJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import links.UrlSource
import logging.Logger
import permissions.PermissionRequester
import platform.AttachmentIntentLauncher
import platform.AttachmentIntents
import platform.UriHandler
import platform.WebViewUriHandler
import rendering.ConversationScreenRenderer
import settings.MessagingSettings

class ConversationScreenHandler(
    val conversationScreenRenderer: ConversationScreenRenderer,
    val onBackButtonClicked: Function1<*, *>,
    val onDeniedPermissionActionClicked: Function0<*>,
    val onAttachMenuItemClicked: Function1<*, *>,
    val uriHandler: UriHandler,
    val webViewUriHandler: WebViewUriHandler,
    val attachmentIntents: AttachmentIntents,
    val lifecycle: LifecycleCoroutineScope,
    val conversationScreenViewModel: ConversationScreenViewModel,
    val messagingSettings: MessagingSettings,
    val onCopyTextAction: Function1<*, *>,
    val permissionRequester: PermissionRequester,
    val attachmentIntentLauncher: AttachmentIntentLauncher,
) {
    val openConversationAction = ScreenEventHandler(this, 0)
    val onLinkOpenRequestedAction = BasicAction(5)
    val onAttachOptionSelectedAction = BasicAction(6)
    val onImageClickedAction = MediaAction(18)
    val launchCameraAction = BasicAction(2)
    val launchGalleryAction = MediaAction(19)
    val launchFileBrowserAction = BasicAction(3)
    val status = ScreenCallback(this, 0)
    val retryAction = ScreenCallback(this, 1)
    val startTypingAction = ScreenInputListener(this, 0)
    val photoSelectionCameraBridgeAction = BasicAction(4)
    val stopTypingAction = ScreenInputListener(this, 1)
    val openProviderAction = ScreenCallback(this, 6)
    val imageLoadedAction = ScreenEventHandler(this, 1)
    val typingAction = ScreenInputListener(this, 2)
    val downloadAction = ScreenCallback(this, 7)
    val sendTypingStopEventFn = ScreenInputListener(this, 3)

    fun launchCamera() {
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        val callback = ScreenCallback(this, 4)
        val launcher = attachmentIntentLauncher
        // The launch action is created before the resolve check but invoked only once an activity
        // is found.
        val launchAction = LaunchAction(1, launcher, callback)
        // resolveActivity returns null when no installed activity accepts the intent, so the
        // launch is skipped rather than started with no handler.
        if (intent.resolveActivity(launcher.activity.packageManager) != null) {
            launchAction.invoke()
            return
        }
        // No activity can handle the intent.
        intent.action
        Logger.level
    }

    fun openUri(uri: String, openInExternalApp: UrlSource, onUriOpened: Function0<*>) {
        val job = ConversationHandlerOpenUriJob(uri, openInExternalApp, onUriOpened, null, 0)
        // Launching on the lifecycle scope lets openUri return at once, and the job is cancelled
        // when that scope's lifecycle is destroyed.
        lifecycle.launch(block = job as suspend CoroutineScope.() -> Unit)
    }

    fun launchGallery() {
        val intent = attachmentIntents.galleryIntent()
        val callback = ScreenCallback(this, 5)
        val launcher = attachmentIntentLauncher
        if (intent.resolveActivity(launcher.activity.packageManager) != null) {
            launcher.galleryLauncher.launch(intent)
            // The result callback is stored only after a successful launch, so a missing gallery
            // app leaves any earlier callback in place.
            launcher.onGalleryResult = callback
            return
        }
        // No activity can handle the intent.
        intent.action
        Logger.level
    }

    suspend fun observeConversation(conversationViewModel: ConversationScreenViewModel) {
        Logger.level
        val job = ConversationSetupJob(conversationViewModel, this, null, 4)
        lifecycle.launch(block = job as suspend CoroutineScope.() -> Unit)
        // The setup job runs concurrently, while collect suspends this function for as long as the
        // state flow keeps emitting; each state goes to a kind-0 collector that renders it.
        conversationViewModel.uiStateFlow.collect(ScreenEventCollector(0, this, conversationViewModel))
    }
}
