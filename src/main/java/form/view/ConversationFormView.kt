/*
 * Draws a conversation form as a list of question views that grows one item at a time. render
 * replaces the FormState, restyles the border and submit button, clears all views and lists, then
 * adds either the first item or every item with a saved change. Each addItem builds one
 * FormItemView through FormItemUpdater and rewires the submit button and the keyboard action to a
 * NextItemAdder for the following index; the last item turns the button into a done button and its
 * keyboard action into send. fieldResponses and fieldViews are shared with the helper classes,
 * which read and write them by index, so render must run before addItem to size fieldResponses.
 */
package form.view

import android.content.Context
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import ui.Renderer
import ui.background.applyRoundedBackground
import ui.color.alpha
import ui.color.themeColor
import ui.text.applyThemeTextColor
import zendesk.ui.android.R
import zendesk.ui.android.common.button.ButtonView

internal class ConversationFormView(context: Context) : FrameLayout(context, null, 0, 0), Renderer<FormState> {

    /**
     * Replaced as a whole on each render; the helper classes read its config and callbacks while
     * items are built.
     */
    internal var state = FormState()
    /**
     * One entry per form item, in item order, seeded from each item's response in render and
     * overwritten by FormItemListener and FormItemUpdater.
     */
    internal val fieldResponses = ArrayList<Any?>()
    /**
     * Holds only the item views added so far, in the order they were added.
     */
    internal val fieldViews = ArrayList<FormItemView>()
    private val submitButton: ButtonView
    private val itemsContainer: LinearLayout
    private val borderContainer: LinearLayout
    private val hintText: TextView
    /**
     * Reloaded from a dimension resource on every render.
     */
    private var formBorderAlpha: Float = 0.0f

    init {
        View.inflate(context, R.layout.zuia_view_form, this)
        itemsContainer = findViewById(R.id.items_container)!!
        submitButton = findViewById(R.id.form_submit_button)!!
        borderContainer = findViewById(R.id.form_border_container)!!
        hintText = findViewById(R.id.form_hint_text)!!
    }

    /**
     * TypedValue.float reads the resolved resource as a float, used below as the border colour's
     * alpha.
     */
    private fun getTheFormBorderAlpha() {
        resources.run {
            val typedValue = TypedValue()
            getValue(R.dimen.zuia_form_border_alpha, typedValue, true)
            formBorderAlpha = typedValue.float
        }
    }

    override fun render(renderingUpdate: Function1<FormState, FormState>) {
        val newRendering = renderingUpdate.invoke(state)
        state = newRendering
        // Variant 0 sets the send button's text, enabled flag and colours.
        submitButton.render(FormButtonRenderer(this, 0))
        getTheFormBorderAlpha()
        val color = context.themeColor(R.attr.colorPrimary).alpha(formBorderAlpha)
        borderContainer.applyRoundedBackground(
            backgroundColor = color,
            bottomCornerRadius = state.config.cornerRadius
        )
        // Views and both lists are cleared so a re-render rebuilds the form from the new state
        // instead of stacking on the old views.
        itemsContainer.removeAllViews()
        fieldViews.clear()
        fieldResponses.clear()
        val indexedValues = state.items.map { it.response }
        fieldResponses.addAll(indexedValues)
        val history = state.summaries[state.formId]

        // Rebuild the previously answered fields unless there is nothing to restore
        if (!state.summaries.containsKey(state.formId) || history == null || history.changes.isEmpty() || state.config.ignoreSavedAnswers) {
            // Only the first item is shown; later items are added as the user moves forward.
            addItem(index = 0, newItemChange = null, count = state.items.size)
        } else {
            // Saved changes are replayed in the map's iteration order, each adding the view for
            // its item index.
            state.summaries.forEach { (_, summary) ->
                if (summary.formId == state.formId) {
                    summary.changes.forEach { (_, change) ->
                        addItem(index = change.index, newItemChange = change, count = state.items.size)
                    }
                }
            }
            // Each view is refreshed with its own current rendering state after all saved answers
            // are in place.
            fieldViews.forEach { itemView ->
                itemView.refresh(itemView.rendering.state, false)
            }
        }
        // Only the first item's question text gets the theme text colour.
        fieldViews.getOrNull(0)?.let {
            it.findViewById<TextView>(R.id.form_question_text)?.applyThemeTextColor(context)
        }
    }

    fun addItem(index: Int, newItemChange: FormItemChange? = null, count: Int) {
        // Returns at once when fieldViews already has a view at that position or the index is past
        // the end; e.g. with count 3, addItem(index = 3) does nothing.
        if (fieldViews.getOrNull(index) != null || index >= count) return

        val nextIndex = index + 1
        // For count 3, only index 2 is last.
        val isLast = index == count - 1
        val formItemView = FormItemView(context)
        formItemView.render(FormItemUpdater(this, index, newItemChange, nextIndex, isLast, count))
        fieldViews.add(formItemView)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = resources.getDimensionPixelSize(R.dimen.zuia_form_item_margin_bottom)

        itemsContainer.addView(formItemView, params)
        val nextItemAdder = NextItemAdder(this, nextIndex, newItemChange, count)
        // Looks up the view at position index in fieldViews, which is the one just added when
        // views have been added in order.
        val previousEditText = fieldViews.getOrNull(index)?.findViewById<EditText>(R.id.editTextInput)
        // Fields whose input type is the filter variation keep their own editor action instead of
        // Next.
        if (previousEditText != null && previousEditText.inputType != InputType.TYPE_TEXT_VARIATION_FILTER) {
            previousEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            previousEditText.setOnEditorActionListener(
                FormItemEditorListener(
                    this,
                    index,
                    nextItemAdder
                )
            )
        }
        // Each added item rewires the button's click to the adder for the next index.
        submitButton.render { rendering ->
            val builder = rendering.toBuilder()
            builder.onClick = { nextItemAdder.invoke() }
            builder.build()
        }
        // On the last item, variant 1 replaces the button text and makes the click complete the
        // form with fieldResponses.
        if (isLast) {
            submitButton.render(FormButtonRenderer(this, 1))
            val editText = fieldViews.last().findViewById<EditText>(R.id.editTextInput)!!
            editText.imeOptions = EditorInfo.IME_ACTION_SEND
            editText.setOnEditorActionListener(FormDoneListener(this))
        }
        // The hint shows progress with the 1-based position; e.g. index 1 of 3 items passes 2 and
        // 3 to the format string.
        val hintColor = state.config.hintColor.alpha(0.65f)
        hintText.setTextColor(hintColor)
        hintText.text = resources.getString(
            R.string.zuia_conversation_form_item_hint,
            nextIndex,
            count
        )
    }

    companion object {
        /**
         * When the window already has focus, the caret is moved to the end after the current
         * message is handled; otherwise a one-shot window focus listener does it once focus comes
         * back.
         */
        fun focusEditText(itemView: FormItemView) {
            val editText = itemView.findViewById<EditText>(R.id.editTextInput)
            if (editText != null) {
                editText.requestFocus()
                if (editText.hasWindowFocus()) {
                    if (editText.isFocused) {
                        editText.post {
                            editText.setSelection(editText.length())
                            editText.requestFocus()
                        }
                    }
                } else {
                    editText.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            if (hasFocus) {
                                editText.setSelection(editText.length())
                                editText.isFocusable = true
                                editText.isFocusableInTouchMode = true
                                editText.requestFocus()
                            }
                            // The listener removes itself after its first callback, whether or not
                            // focus was gained.
                            editText.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                        }
                    })
                }
            }
        }
    }
}
