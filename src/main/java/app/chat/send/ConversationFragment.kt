package app.chat.send

import android.content.Intent
import articles.GuideArticleSheet
import guidekit.GuideKit
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import app.focus.SuspendBlocks
import app.ui.theme.UserColors
import kotlinx.serialization.json.Json
import messaging.ExitActionType
import messaging.MessagingScreen
import messaging.MostRecentActiveConversation
import messaging.NewConversation
import messaging.ScreenComponent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsProcessor
import app.chat.extension.FileSize
import app.chat.extension.SourceType
import app.chat.listener.MessagingEventDispatcher
import app.conversation.model.MessageContent
import app.divider.NewMessagesDividerHandler
import app.features.FeatureFlagManager
import app.mapper.MessageLogEntryMapper
import app.miraren.media.CodecHelper
import app.repository.ConversationScreenRepository
import app.sunco.VisibleScreenTracker
import app.title.ConversationTitleProvider
import app.upload.UploadFileResourceProvider
import app.waittime.WaitTimeBannerService
import client.Client
import conversation.extension.ConversationExtensionBottomSheetFragment as ExtensionSheet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import permissions.PermissionRequester
import platform.AttachmentIntentLauncher
import platform.AttachmentIntents
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/**
 * The conversation screen: it makes its [conversationViewModel] from the SDK client, shows a
 * ConversationScreenView rendered through its [coordinator], and carries out the view model's
 * effects (ChatEventCollector kind 0).
 */
class ConversationFragment : Fragment() {
    val credentials: String get() = requireArguments().getString(ARG_CREDENTIALS).orEmpty()
    lateinit var conversationViewModel: ConversationViewModel
    /** The help centre, which tells guide article links, and the article sheet a tapped one shows. */
    val guideKit = GuideKit()
    var guideArticleSheet: GuideArticleSheet? = null
    val messagingSettings get() = CodecHelper.getInstance().settings.messaging
    var coordinator: ConversationScreenHandler? = null
    var conversationView: View? = null

    var userLightColors: UserColors? = null
    var userDarkColors: UserColors? = null

    /** The load of the screen (SuspendBlocks kind 3); the theme is applied once after it, while this is set. */
    var loadJob: Job? = null
    var pendingThemeUpdate = true

    /** The screen this conversation was opened as: its exit action tells where back leads. */
    val conversationEntry: MessagingScreen?
        get() = arguments?.getString("ConversationFragment.ARG_MESSAGING_SCREEN_NAVIGATION_LOGIC")
            ?.let { runCatching { Json.decodeFromString(MessagingScreen.serializer(), it) }.getOrNull() }

    /** Back leads to the conversations list when the entry's exit action says so. */
    var backHandler: ConversationBackHandler? = ConversationBackHandler { entry ->
        val exit = when (entry) {
            is ScreenComponent -> entry.exitAction
            is MostRecentActiveConversation -> entry.exitAction
            is NewConversation -> entry.exitAction
            else -> null
        }
        exit == ExitActionType.CONVERSATION_LIST
    }

    val messagingNavigator get() = MessagingNavigator(parentFragmentManager)

    /** The scroll job, which keeps the log at its newest message while the screen is started. */
    var scrollJob: Job? = null
    private lateinit var launcher: AttachmentIntentLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        conversationViewModel = ViewModelProvider(this, ConversationViewModelFactory(CodecHelper.getInstance()))[ConversationViewModel::class.java]
        val gallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { launcher.onGalleryResult?.invoke(it) }
        val camera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { launcher.onCameraResult?.invoke(it) }
        launcher = AttachmentIntentLauncher(requireActivity(), gallery, camera)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ConversationScreenView(requireContext()).also { conversationView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val uriHandler = UriActionHandler(this)
        val handler = ConversationScreenHandler(
            view as ConversationScreenView, ConversationActionHandler(this, 2), ::openAppSettings, ConversationActionHandler(this, 1),
            uriHandler, uriHandler, AttachmentIntents().also { it.context = requireContext() }, viewLifecycleOwner.lifecycleScope, conversationViewModel, messagingSettings,
            ConversationActionHandler(this, 0), requireActivity() as PermissionRequester, launcher,
        )
        coordinator = handler
        viewLifecycleOwner.lifecycleScope.launch { handler.observeConversation(conversationViewModel) }
        viewLifecycleOwner.lifecycleScope.launch { conversationViewModel.screenEffects.receiveAsFlow().collect(ChatEventCollector(0, this@ConversationFragment)) }
        // The view model's one-time events (the first load, a refresh) are taken here, so their sends
        // complete; the screen renders from the state alone.
        viewLifecycleOwner.lifecycleScope.launch { conversationViewModel.events.collect {} }
        viewLifecycleOwner.lifecycleScope.launch { SuspendBlocks(3, null, this@ConversationFragment).invoke(this) }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            lifecycleScope.launch { SuspendBlocks(2, this@ConversationFragment, requireActivity()).invoke(this) }
        }
    }

    override fun onStart() {
        super.onStart()
        conversationViewModel.screenEffects.trySend(Bj.U_2)
    }

    override fun onStop() {
        conversationViewModel.screenEffects.trySend(Bj.V_2)
        super.onStop()
    }

    private fun openAppSettings() {
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
    }

    fun dismissScreen(activity: FragmentActivity) = activity.finish()

    /** Sends [messages] (message contents) in the screen's conversation. */
    fun sendOutboundMessages(messages: List<*>) {
        val conversationId = conversationViewModel.uiStateFlow.value.conversationId ?: return
        messages.filterIsInstance<MessageContent>().forEach { ConversationViewModel.send(conversationViewModel, lifecycleScope, it, conversationId) }
    }

    /** Opens [intent] (a URI the screen opened). */
    fun launchIntent(intent: Intent) = startActivity(intent)

    /** Nothing to open: leaves the screen. */
    fun close() = ConversationActionHandler(this, 2).invoke(null)

    companion object {
        const val ARG_CREDENTIALS = "ConversationFragment.ARG_CREDENTIALS"

        /**
         * Opens a conversation extension: the sheet shows [url] at [size]; [mode] (how it was launched) and [source]
         * go with it. As MultiSuspendLambda kind 3 does for an article, no sheet opens over another.
         */
        @JvmStatic
        fun openExtension(fragment: ConversationFragment, url: String, size: FileSize, mode: Aj.v_2, source: SourceType, conversationId: String) {
            val sheets = fragment.childFragmentManager
            if (sheets.findFragmentByTag(ExtensionSheet.TAG) != null || sheets.findFragmentByTag("GuideArticleViewerBottomSheetFragment") != null) return
            ExtensionSheet().apply {
                arguments = Bundle().apply {
                    putString(ExtensionSheet.ARG_URL, url)
                    putString(ExtensionSheet.ARG_SIZE, size.name)
                    putString(ExtensionSheet.ARG_SOURCE, source.value)
                    putString(ExtensionSheet.ARG_CONVERSATION_ID, conversationId)
                    putString(ExtensionSheet.ARG_LAUNCH_TYPE, mode.name)
                }
            }.show(sheets, ExtensionSheet.TAG)
        }
    }
}

/** Decides whether back from a conversation opened as [entry] leads to the conversations list. */
fun interface ConversationBackHandler {
    fun onBack(entry: MessagingScreen?): Boolean
}

/** Shows the messaging activity's screens through [fragmentManager]. */
class MessagingNavigator(val fragmentManager: FragmentManager) {
    fun navigateTo(fragment: Fragment, tag: String) = B.m_2.P(fragmentManager, fragment, tag)
}

/** Makes the conversation screen's view model from the SDK [client]; the fragment's arguments are its saved state. */
class ConversationViewModelFactory(private val client: Client) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val parts = client.extras
        val lorlaVex = checkNotNull(parts.lorlaVex) { "The messaging SDK is not initialised" }
        val context = parts.context!!
        val api = parts.api!!
        val settings = client.settings.messaging
        return ConversationViewModel(
            settings, MessageLogEntryMapper(), NewMessagesDividerHandler(), extras.createSavedStateHandle(), VisibleScreenTracker(),
            client.scope, UploadFileResourceProvider(context), ConversationScreenRepository(lorlaVex, parts.assembly!!.storage), ConversationTypingEvents(),
            ConversationTitleProvider(context, settings, api), WaitTimeBannerService(lorlaVex), MessagingEventDispatcher(client.hooks.onEvent),
            AnalyticsProcessor(parts.assembly.analyticsStorage), FeatureFlagManager(api),
        ) as T
    }
}
