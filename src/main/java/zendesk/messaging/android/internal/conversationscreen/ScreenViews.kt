/*
 * Gives each part of the conversation screen a RenderingView that keeps its rendering: `render`
 * applies an untyped update, casts the result and passes it to the subclass's `show`, which copies
 * its state onto Android views. The subclasses are banners, a spinner, a retry view, the composer
 * and a bottom sheet. Most set their visibility from the state and set click listeners anew on
 * every `show`, capturing that rendering, so a tap calls the callbacks of the newest render. The
 * composer sets its listeners once and reads the `rendering` property when they fire, which gives
 * the same result. A null colour leaves the colour an earlier render set.
 */
package zendesk.messaging.android.internal.conversationscreen

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import bottomsheet.BottomSheetRendering
import buttonbanner.ButtonBannerRendering
import composer.MessageComposerRendering
import connectionbanner.ConnectionBannerRendering
import connectionbanner.ConnectionBannerStyle
import loading.LoadingRendering
import retryerror.RetryErrorRendering
import waittime.WaitTimeBannerRendering

/** A part of a screen: it shows its [rendering], which [render] maps to the next one. */
abstract class RenderingView<R>(context: Context, var rendering: R) : LinearLayout(context) {
    /**
     * R is erased, so the cast is unchecked; a result of another type gets past it and fails with
     * ClassCastException at the show call.
     */
    @Suppress("UNCHECKED_CAST")
    fun render(update: (Any?) -> Any?) {
        // Stored before show, so listeners that read the property later see this rendering.
        rendering = update(rendering) as R
        show(rendering)
    }

    /**
     * Called on every render, with the rendering just stored.
     */
    protected abstract fun show(rendering: R)

    /**
     * Creates and appends a 14 sp TextView by default; the order of field initialisers sets the
     * order of children.
     */
    protected fun text(size: Float = 14f) = TextView(context).apply { textSize = size }.also { addView(it) }
}

/** The connection banner: shown while the connection is lost or coming back, with a retry when lost. */
class ConnectionBannerView(context: Context) : RenderingView<ConnectionBannerRendering>(context, ConnectionBannerRendering(bannerbuilder.ConnectionBannerBuilder(13))) {
    private val label = text()

    override fun show(rendering: ConnectionBannerRendering) {
        val state = rendering.state
        // Hidden only for CONNECTED; every other style, RECONNECTING included, is shown.
        visibility = if (state.style == ConnectionBannerStyle.CONNECTED) GONE else VISIBLE
        // Styles other than the two named get "Back online"; for CONNECTED the text is set, but
        // the banner is gone.
        label.text = when (state.style) {
            ConnectionBannerStyle.DISCONNECTED -> "Offline. Tap to retry."
            ConnectionBannerStyle.RECONNECTING -> "Reconnecting..."
            else -> "Back online"
        }
        (if (state.style == ConnectionBannerStyle.DISCONNECTED) state.errorColor else state.successColor)?.let(::setBackgroundColor)
        // The listener captures this state, so only a DISCONNECTED banner retries; a tap in any
        // other style does nothing.
        setOnClickListener { if (state.style == ConnectionBannerStyle.DISCONNECTED) rendering.onRetryClicked() }
    }
}

/** A banner with a close button. */
class ButtonBannerView(context: Context) : RenderingView<ButtonBannerRendering>(context, ButtonBannerRendering()) {
    private val label = text()
    /**
     * Added after the label, so in the default horizontal LinearLayout it sits to the label's
     * right.
     */
    private val close = Button(context).apply { text = "×" }.also { addView(it) }

    override fun show(rendering: ButtonBannerRendering) {
        val state = rendering.state
        visibility = if (state.showBanner) VISIBLE else GONE
        label.text = state.text
        // A null text colour keeps the colour set by an earlier render.
        state.textColor?.let(label::setTextColor)
        state.backgroundColor?.let(::setBackgroundColor)
        close.visibility = if (state.showCloseButton) VISIBLE else GONE
        close.setOnClickListener { rendering.onCloseClicked() }
    }
}

/** The banner telling the wait time, shown while it has one. */
class WaitTimeBannerView(context: Context) : RenderingView<WaitTimeBannerRendering>(context, WaitTimeBannerRendering()) {
    private val label = text()

    override fun show(rendering: WaitTimeBannerRendering) {
        val type = rendering.state.type
        // Hidden when the state has no type or the type is Hidden.
        visibility = if (type == null || type == app.banner.WaitTimeBannerState.Hidden) GONE else VISIBLE
        // The text is the same whatever the type.
        label.text = "We'll reply as soon as we can."
        rendering.state.backgroundColor?.let(::setBackgroundColor)
    }
}

/** The screen's spinner. */
class LoadingView(context: Context) : RenderingView<LoadingRendering>(context, LoadingRendering()) {
    private val bar = ProgressBar(context).also { addView(it) }

    override fun show(rendering: LoadingRendering) {
        // The spinner is the only child, so the whole view shows or hides with isLoading.
        visibility = if (rendering.state.isLoading) VISIBLE else GONE
    }
}

/** The retry view of a screen that failed to load. */
class RetryErrorView(context: Context) : RenderingView<RetryErrorRendering>(context, RetryErrorRendering()) {
    private val label = text()
    private val retry = Button(context).also { addView(it) }

    override fun show(rendering: RetryErrorRendering) {
        // Visibility is not set here; ConversationScreenView decides it from the screen status.
        label.text = rendering.state.errorText
        retry.text = rendering.state.retryText
        retry.setOnClickListener { rendering.onRetryClicked() }
    }
}

/**
 * The composer: a text field, the attach button (a menu of camera 2131362248 and files 2131362249)
 * and the send button.
 */
class MessageComposerView(context: Context) : RenderingView<MessageComposerRendering>(context, MessageComposerRendering(composer.ComposerRenderingBuilder(19))) {
    /**
     * Left to right: attach, text field, send; the field's width 0 with weight 1 takes the space
     * the buttons leave.
     */
    val attach = Button(context).apply { text = "+" }.also { addView(it) }
    val input = EditText(context).also { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    val send = Button(context).apply { text = "Send" }.also { addView(it) }
    /**
     * Lets the kept text go into the field at most once in this view's life.
     */
    private var textRestored = false

    init {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every change is reported, including the text restored by show and the empty text
                // after a send.
                rendering.onTextChanges(s.toString())
                // Typing is reported only for non-empty text, so clearing the field reports no
                // typing.
                if (!s.isNullOrEmpty()) rendering.onTyping()
            }
        })
        send.setOnClickListener {
            // Trimmed first: "  hi " sends "hi"; text of only whitespace sends nothing and stays
            // in the field.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                rendering.onSendButtonClicked(text)
                // Clearing fires the watcher, so each send is followed by onTextChanges with empty
                // text.
                input.setText("")
            }
        }
        // The menu is built anew on each tap from the state at that moment.
        attach.setOnClickListener { view ->
            val state = rendering.state
            PopupMenu(context, view).apply {
                if (state.cameraSupported) menu.add(0, 2131362248, 0, "Camera")
                if (state.gallerySupported) menu.add(0, 2131362249, 1, "Files")
                // Hands the chosen item's id to the callback unchanged; true marks the click as
                // handled.
                setOnMenuItemClickListener { rendering.onAttachButtonClicked(it.itemId); true }
            }.show()
        }
    }

    override fun show(rendering: MessageComposerRendering) {
        val state = rendering.state
        // The state's value is used directly as Android's visibility constant.
        visibility = state.visibility
        input.isEnabled = state.enabled
        send.isEnabled = state.enabled
        // Shown only when attachments are enabled and a source is supported, so for the same state
        // the menu has at least one item.
        attach.visibility = if (state.attachmentsEnabled && (state.cameraSupported || state.gallerySupported)) View.VISIBLE else View.GONE
        state.backgroundColor?.let(::setBackgroundColor)
        // The kept text of the conversation goes into the field once, when it opens again.
        if (!textRestored && state.composerText.isNotEmpty() && input.text.isEmpty()) {
            // The flag is set before setText, because setText fires the watcher, whose callbacks
            // may cause another render before this one returns.
            textRestored = true
            input.setText(state.composerText)
        }
    }

    companion object {
        /** R8's static read that the composer-state callback makes of the class; nothing depends on its value. */
        @JvmField val B0 = 0
    }
}

/** The bottom sheet of a denied permission, with its action (the app's settings). */
class BottomSheetView(context: Context) : RenderingView<BottomSheetRendering>(context, BottomSheetRendering()) {
    private val label = text()
    private val action = Button(context).also { addView(it) }

    override fun show(rendering: BottomSheetRendering) {
        val state = rendering.state
        // A hidden sheet keeps its texts and listener; they are replaced on the next render.
        visibility = if (state.showBottomSheet) VISIBLE else GONE
        label.text = state.messageText
        action.text = state.actionText
        state.backgroundColor?.let(::setBackgroundColor)
        state.messageTextColor?.let(label::setTextColor)
        state.actionTextColor?.let(action::setTextColor)
        // Replaced on every render, so the action uses the newest rendering's callback.
        action.setOnClickListener { rendering.onBottomSheetActionClicked() }
    }
}
