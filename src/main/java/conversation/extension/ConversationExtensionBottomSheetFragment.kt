/*
 * Hosts a web page in a bottom sheet, with the view model as the single source of truth. The view
 * model is built in onCreate, the views in onCreateView, and onViewCreated wires them together.
 * Every state from uiState goes to render, and any action the view model hands over dismisses the
 * sheet. The WebView's page events and the close, retry and Back inputs go to handleAction as
 * ActionType values. The WebView never navigates by itself: pages load only when render sees a new
 * Loading state.
 */
package conversation.extension

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.AnalyticsProcessor
import app.chat.listener.MessagingEventDispatcher
import app.focus.SuspendBlocks
import app.miraren.media.CodecHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import toolbar.ToolbarType

/**
 * The conversation extension's bottom sheet: a WebView showing its view model's page under a bar with the page's
 * title and a close button. Its arguments are the view model's saved state; when it opens, SuspendBlocks kind 17
 * records the extension opened in the SDK's analytics.
 */
internal class ConversationExtensionBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreate, before any view exists, so every view callback can use it.
     */
    lateinit var viewModel: ConversationExtensionViewModel
    lateinit var toolbar: View
    lateinit var titleView: TextView
    lateinit var errorView: TextView
    lateinit var webView: WebView
    /**
     * The state rendered last; it is null until the first render, so the first Loading state
     * always loads its page.
     */
    private var shown: ConversationExtensionState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val client = CodecHelper.getInstance()
        // The factory runs only when no view model is kept for this fragment, so after a
        // configuration change the same instance comes back with its history and phase.
        viewModel = ViewModelProvider(this, viewModelFactory {
            initializer {
                ConversationExtensionViewModel(
                    createSavedStateHandle(), AnalyticsProcessor(client.extras.assembly?.analyticsStorage), MessagingEventDispatcher(client.hooks.onEvent),
                )
            }
        })[ConversationExtensionViewModel::class.java]
        // This runs only on first creation, so on recreation the analytics event is not recorded
        // again and the kept state is not reset to a fresh load.
        if (savedInstanceState == null) {
            viewModel.viewModelScope.launch { SuspendBlocks(17, viewModel, requireArguments().getString(ARG_SIZE).orEmpty()).invoke(this) }
            viewModel.handleAction(ActionType.LoadUrl(viewModel.uiState.value.url))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        titleView = TextView(context).apply { textSize = 16f }
        val close = ImageButton(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            contentDescription = "Close"
            setOnClickListener { viewModel.handleAction(ActionType.Close) }
        }
        toolbar = LinearLayout(context).apply {
            gravity = android.view.Gravity.CENTER_VERTICAL
            addView(close)
            addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        errorView = TextView(context).apply {
            text = "Couldn't load the page. Tap to retry."
            visibility = View.GONE
            setOnClickListener { viewModel.handleAction(ActionType.Reload) }
        }
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            webViewClient = PageClient()
            webChromeClient = object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView, title: String?) = viewModel.handleAction(ActionType.UpdateTitle(title))
            }
        }
        // COMPACT takes half the screen, TALL three quarters, FULL all of it.
        val share = when (requireArguments().getString(ARG_SIZE)) { "COMPACT" -> 0.5f; "TALL" -> 0.75f; else -> 1f }
        // For example, TALL on a 2000-pixel-high display gives the WebView 1500 pixels, and a
        // missing or unknown size gives it the full height.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(errorView)
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resources.displayMetrics.heightPixels * share).toInt()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.uiState.collect(::render) }
        // The view model hands over only Back (no earlier page left) and Close: both leave the sheet.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.actionFlow.collect { dismiss() } }
        // Consumes only the release of Back and turns it into ActionType.Back; the press itself
        // and every other key go on to the dialog.
        dialog?.setOnKeyListener { _, keyCode, event ->
            (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP).also { if (it) viewModel.handleAction(ActionType.Back) }
        }
    }

    /** Shows [state]; a page newly to load (another url, a reload, going back) loads in the WebView. */
    private fun render(state: ConversationExtensionState) {
        val previous = shown
        shown = state
        titleView.text = state.title
        toolbar.visibility = if (state.toolbarType == ToolbarType.NONE) View.GONE else View.VISIBLE
        errorView.visibility = if (state is ConversationExtensionState.Failed) View.VISIBLE else View.GONE
        // A Loading state with the same URL as the one shown before is only a title or toolbar
        // change and must not reload. For example, Loaded(a) then Loading(a) reloads, but
        // Loading(a) then Loading(a) with a new title does not.
        if (state is ConversationExtensionState.Loading && (previous !is ConversationExtensionState.Loading || previous.url != state.url)) {
            webView.loadUrl(state.url)
        }
    }

    /** Tells the view model how the page loads; a link the page follows opens in the sheet, after the pages before it. */
    private inner class PageClient : WebViewClient() {
        /**
         * Returning true stops the WebView from following the link itself. The view model's next
         * Loading state makes render load the link, which keeps the history in step. Navigations
         * started by loadUrl do not pass through here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            viewModel.handleAction(ActionType.OpenUrl(request.url.toString()))
            return true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // WebView reports a finish even after an error, so only a page that is still Loading
            // becomes Loaded, and a Failed state stays shown.
            if (viewModel.uiState.value is ConversationExtensionState.Loading) viewModel.handleAction(ActionType.LoadFinished)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Errors from images, scripts or frames inside the page are ignored; only a failure of
            // the main document shows the retry text.
            if (request.isForMainFrame) viewModel.handleAction(ActionType.LoadFailed)
        }
    }

    companion object {
        const val TAG = "ConversationExtensionBottomSheetFragment"
        /**
         * Each argument key starts with the tag so it cannot clash with other keys in the
         * arguments bundle.
         */
        const val ARG_URL = "$TAG.ARG_CONVERSATION_EXTENSION_URL"
        const val ARG_SIZE = "$TAG.ARG_CONVERSATION_EXTENSION_SIZE"
        const val ARG_SOURCE = "$TAG.ARG_CONVERSATION_EXTENSION_SOURCE"
        const val ARG_CONVERSATION_ID = "$TAG.ARG_CONVERSATION_EXTENSION_CONVERSATION_ID"
        const val ARG_LAUNCH_TYPE = "$TAG.ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE"
    }
}
