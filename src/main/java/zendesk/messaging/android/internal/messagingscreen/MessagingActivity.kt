package zendesk.messaging.android.internal.messagingscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.AnalyticsProcessor
import app.chat.listener.MessagingEventDispatcher
import app.chat.send.ChatEventCollector
import app.coroutines.BackgroundTaskLambda
import app.miraren.media.CodecHelper
import app.repository.ConversationRepository
import app.settings.MessagingSettings
import app.sunco.VisibleScreenTracker
import app.ui.theme.MessagingTheme
import app.ui.theme.UserColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import messaging.state.ConversationScreen
import messaging.state.MessagingViewModel
import messaging.state.PersistScreenState
import messaging.state.ScreenAction
import messaging.state.Success
import permissions.PermissionRequester
import retryerror.RetryErrorRendering
import retryerror.RetryErrorState
import ui.conversationslist.ConversationsListFragment
import ui.conversationslist.ConversationsListViewModel
import zendesk.messaging.android.internal.conversationscreen.RetryErrorView

/**
 * Hosts the messaging screens: its view model resolves the first screen, and ChatEventCollector
 * kind 9 shows the progress indicator, the screen's fragment or the retry view.
 */
class MessagingActivity : FragmentActivity(), PermissionRequester {
    internal lateinit var messagingScreenViewModel: MessagingViewModel
    lateinit var messagingSettings: MessagingSettings
    var userLightColors: UserColors? = null
    var userDarkColors: UserColors? = null

    /** The entry job (the SDK's view model made, hasViewModel then true) that a conversation to open waits for. */
    var entryJob: Job? = null
    var hasViewModel = false

    /** The theme the start-up applied. */
    var appliedTheme: MessagingTheme? = null

    /** The view model a conversation to open goes to, once the entry job made it. */
    internal val screenActionSink get() = if (::messagingScreenViewModel.isInitialized) ScreenActionSink(messagingScreenViewModel) else null

    /** Hands screen actions to [viewModel]. */
    internal class ScreenActionSink(private val viewModel: MessagingViewModel) {
        fun dispatch(action: ScreenAction) = viewModel.handleAction(action)
    }
    lateinit var retryErrorView: RetryErrorView
    lateinit var circularProgressIndicator: DelayedProgressIndicator
    val messagingNavigator get() = supportFragmentManager

    /** The retry view's rendering: retrying resolves the screen again. */
    val retryRendering: (Any?) -> Any? = {
        RetryErrorRendering(RetryErrorRendering.Builder().also { builder ->
            builder.onRetryClicked = { messagingScreenViewModel.handleAction(PersistScreenState) }
            builder.state = RetryErrorState(null, null, getString(2131886821), getString(2131886780))
        })
    }

    private var onPermissionResult: ((Boolean) -> Unit)? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult?.invoke(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retryErrorView = RetryErrorView(this).apply { visibility = android.view.View.GONE }
        circularProgressIndicator = DelayedProgressIndicator(this)
        setContentView(FrameLayout(this).apply {
            addView(FrameLayout(context).apply { id = CONTAINER })
            addView(circularProgressIndicator, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            addView(retryErrorView, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        })
        // The list screen gets its view model here, and a tapped (or a new) conversation opens in its place.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ConversationsListFragment) {
                val client = CodecHelper.getInstance()
                val lorlaVex = client.extras.lorlaVex!!
                fragment.messagingSettings = client.settings.messaging
                fragment.conversationsListScreenViewModel = ViewModelProvider(fragment, viewModelFactory {
                    initializer { ConversationsListViewModel(client.settings.messaging, lorlaVex, ConversationRepository(lorlaVex), VisibleScreenTracker(), MessagingEventDispatcher(client.hooks.onEvent), AnalyticsProcessor(client.extras.assembly?.analyticsStorage)) }
                })[ConversationsListViewModel::class.java]
            }
        }
        supportFragmentManager.setFragmentResultListener(ConversationsListFragment.OPEN_CONVERSATION, this) { _, result ->
            val conversationId = result.getString(ConversationsListFragment.CONVERSATION_ID)
            val screen = ConversationScreen(conversationId, null, startNew = conversationId == null)
            lifecycleScope.launch { ChatEventCollector<Any?>(9, this@MessagingActivity).emit(Success(true, screen)) }
        }
        // The start-up: the entry job, the theme and status bar, then the screen states while started.
        lifecycleScope.launch { BackgroundTaskLambda(this@MessagingActivity, 1).invoke(this) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A notification's conversation opens once the entry job is done.
        val conversationId = intent.getStringExtra(CONVERSATION_ID) ?: return
        lifecycleScope.launch { BackgroundTaskLambda(this@MessagingActivity, conversationId, 2).invoke(this) }
    }

    /** Whether no screen is shown yet. */
    fun j(): Boolean = supportFragmentManager.findFragmentById(CONTAINER) == null

    override fun k(permission: String, onResult: (Boolean) -> Unit) {
        onPermissionResult = onResult
        permissionLauncher.launch(permission)
    }

    companion object {
        /** The extra of an intent's conversation to open. */
        const val CONVERSATION_ID = "CONVERSATION_ID"

        /** The log tag. */
        @JvmField
        val F0 = "MessagingActivity"

        /** The id of the screens' container. */
        const val CONTAINER = 0x00c0ffee
        private const val WRAP = FrameLayout.LayoutParams.WRAP_CONTENT
    }
}

/** A progress indicator shown [showDelayMs] ms after it is asked for (through [showRunnable]) unless hidden ([hide]) first. */
class DelayedProgressIndicator(context: Context) : ProgressBar(context) {
    @JvmField
    val showRunnable = Runnable { visibility = VISIBLE }

    @JvmField
    var showDelayMs = 500

    init {
        visibility = GONE
    }

    fun hide() {
        removeCallbacks(showRunnable)
        visibility = GONE
    }
}
