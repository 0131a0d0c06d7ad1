package zendesk.messaging.android.internal.messagingscreen

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.AnalyticsProcessor
import app.chat.listener.MessagingEventDispatcher
import app.chat.send.ChatEventCollector
import app.miraren.media.CodecHelper
import app.repository.ConversationRepository
import app.sunco.VisibleScreenTracker
import kotlinx.coroutines.launch
import messaging.state.ConversationScreen
import messaging.state.MessagingEntryPointHandler
import messaging.state.MessagingViewModel
import messaging.state.PersistScreenState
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
    lateinit var retryErrorView: RetryErrorView
    lateinit var circularProgressIndicator: DelayedProgressIndicator
    val messagingNavigator get() = supportFragmentManager

    /** The retry view's rendering: retrying resolves the screen again. */
    val E0: (Any?) -> Any? = {
        RetryErrorRendering(RetryErrorRendering.Builder().also { builder ->
            builder.onRetryClicked = { messagingScreenViewModel.handleAction(PersistScreenState) }
            builder.state = RetryErrorState(null, null, getString(2131886821), getString(2131886780))
        })
    }

    private var onPermissionResult: ((Boolean) -> Unit)? = null
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult?.invoke(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = CodecHelper.getInstance()
        val lorlaVex = checkNotNull(client.extras.lorlaVex) { "The messaging SDK is not initialised" }
        val dispatcher = MessagingEventDispatcher(client.hooks.onEvent)
        messagingScreenViewModel = ViewModelProvider(this, viewModelFactory {
            initializer { MessagingViewModel(MessagingEntryPointHandler(lorlaVex), createSavedStateHandle(), AnalyticsProcessor(), dispatcher) }
        })[MessagingViewModel::class.java]
        retryErrorView = RetryErrorView(this).apply { visibility = android.view.View.GONE }
        circularProgressIndicator = DelayedProgressIndicator(this)
        setContentView(FrameLayout(this).apply {
            addView(FrameLayout(context).apply { id = CONTAINER })
            addView(circularProgressIndicator, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            addView(retryErrorView, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        })
        // The list screen gets its view model here, and a tapped conversation opens in its place.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ConversationsListFragment) {
                fragment.messagingSettings = client.settings.messaging
                fragment.conversationsListScreenViewModel = ViewModelProvider(fragment, viewModelFactory {
                    initializer { ConversationsListViewModel(client.settings.messaging, lorlaVex, ConversationRepository(lorlaVex), VisibleScreenTracker(), dispatcher, AnalyticsProcessor()) }
                })[ConversationsListViewModel::class.java]
            }
        }
        supportFragmentManager.setFragmentResultListener(ConversationsListFragment.OPEN_CONVERSATION, this) { _, result ->
            val screen = ConversationScreen(result.getString(ConversationsListFragment.CONVERSATION_ID), null)
            lifecycleScope.launch { ChatEventCollector<Any?>(9, this@MessagingActivity).emit(Success(true, screen)) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { messagingScreenViewModel.state.collect(ChatEventCollector(9, this@MessagingActivity)) }
        }
    }

    /** Whether no screen is shown yet. */
    fun j(): Boolean = supportFragmentManager.findFragmentById(CONTAINER) == null

    override fun k(permission: String, onResult: (Boolean) -> Unit) {
        onPermissionResult = onResult
        permissionLauncher.launch(permission)
    }

    companion object {
        /** The log tag. */
        @JvmField
        val F0 = "MessagingActivity"

        /** The id of the screens' container. */
        const val CONTAINER = 0x00c0ffee
        private const val WRAP = FrameLayout.LayoutParams.WRAP_CONTENT
    }
}

/** A progress indicator shown [x0] ms after it is asked for (through [F0]) unless hidden ([a]) first. */
class DelayedProgressIndicator(context: Context) : ProgressBar(context) {
    @JvmField
    val F0 = Runnable { visibility = VISIBLE }

    @JvmField
    var x0 = 500

    init {
        visibility = GONE
    }

    fun a() {
        removeCallbacks(F0)
        visibility = GONE
    }
}
