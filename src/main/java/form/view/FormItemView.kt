/*
 * Keeps a FormItem rendering and mirrors it into the inflated EditText. render swaps in a new
 * rendering and calls refresh, which writes the text while binding is set so the text watcher
 * skips it, then validates and repaints. Typing flows the other way: onInput builds a copied
 * state, stores it in rendering and hands it to the item's callbacks. The border colour that paint
 * draws comes from showingError, which only validate sets, and from focus.
 */
package form.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import kotlin.math.roundToInt
import ui.Renderer
import zendesk.ui.android.R

/**
 * One field of a ConversationFormView: a question and an input. Text and file items take typed text;
 * a choice item is a filter input where typing an option's id chooses that option. The input's
 * border shows focus and, once asked for, an invalid answer.
 */
internal class FormItemView(context: Context) : LinearLayout(context), Renderer<FormItem> {

    /**
     * Only render and onInput replace it; the focus listener, refresh and paint read the current
     * value.
     */
    internal var rendering: FormItem = TextFormItem()
        private set
    private val editText: EditText
    /**
     * While true, paint uses errorColor and each typed change revalidates quietly.
     */
    private var showingError = false
    /**
     * True only while refresh writes into the EditText, so that write is not echoed back through
     * onStateChanged.
     */
    private var binding = false

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.zuia_view_form_item, this)
        editText = findViewById(R.id.editTextInput)!!
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                if (!binding) onInput(s?.toString().orEmpty())
            }
        })
        // Repaints so the border switches between focusedBorderColor and borderColor.
        editText.setOnFocusChangeListener { _, hasFocus ->
            rendering.onFocusChanged(hasFocus)
            paint()
        }
    }

    override fun render(renderingUpdate: (FormItem) -> FormItem) {
        rendering = renderingUpdate(rendering)
        // With showError false, a new rendering can clear an error mark but never set one.
        refresh(rendering.state, false)
    }

    /** Shows state in the input, then validates the answer (see validate). */
    fun refresh(state: FormFieldState, showError: Boolean) {
        // Chosen ids are joined by a comma and a space, e.g. options a and b chosen show "a, b".
        val shown = when (state) {
            is TextFieldState -> state.text.orEmpty()
            is ChoiceFieldState -> state.selectedOptions.joinToString { it.id }
        }
        binding = true
        editText.inputType = if (state is ChoiceFieldState) InputType.TYPE_TEXT_VARIATION_FILTER else InputType.TYPE_CLASS_TEXT
        if (editText.text.toString() != shown) editText.setText(shown)
        binding = false
        state.textColor?.let { editText.setTextColor(it) }
        state.hintColor?.let { editText.setHintTextColor(it) }
        validate(rendering.response, showError)
        paint()
    }

    /**
     * True when value is an answer: a non-blank text, a non-empty choice. With showError an invalid
     * answer is marked; a valid one always clears the mark.
     */
    fun validate(value: Any?, showError: Boolean): Boolean {
        val valid = when (value) {
            is String -> value.isNotBlank()
            is Collection<*> -> value.isNotEmpty()
            else -> value != null
        }
        // Without showError an invalid answer leaves the mark as it was: validate("  ", false)
        // returns false and changes nothing, while validate("x", false) clears it.
        if (showError || valid) {
            showingError = !valid
            paint()
        }
        return valid
    }

    private fun onInput(text: String) {
        when (val item = rendering) {
            is TextFormItem -> {
                val state = item.state.copy(text = text)
                rendering = item.copy(state = state)
                item.onStateChanged(state)
            }
            is FileFormItem -> {
                val state = item.state.copy(text = text)
                rendering = item.copy(state = state)
                item.onStateChanged(state)
            }
            is ChoiceFormItem -> {
                // Only the option whose id equals the whole text is chosen: with options "a" and
                // "ab", typing "ab" chooses "ab", and typing "b" chooses none.
                val selected = item.state.options.filter { it.id == text }
                // An unchanged selection returns before any callback, e.g. more typing that still
                // matches nothing fires nothing.
                if (selected == item.state.selectedOptions) return
                val state = item.state.copy(selectedOptions = selected)
                rendering = item.copy(state = state)
                item.onStateChanged(state)
                item.onSelectionChanged(selected)
                if (selected.isNotEmpty()) item.onSelectionDone()
            }
        }
        // Once marked, each edit re-checks the answer and removes the mark as soon as it is valid.
        if (showingError) validate(rendering.response, false)
    }

    private fun paint() {
        val state = rendering.state
        val border = when {
            showingError -> state.errorColor
            editText.hasFocus() -> state.focusedBorderColor
            else -> state.borderColor
        }
        editText.background = GradientDrawable().apply {
            setColor(state.backgroundColor ?: Color.TRANSPARENT)
            // The stroke is the density rounded and at least 1 px, so density 2.625 gives 3 px; a
            // null colour draws no border.
            border?.let { setStroke(resources.displayMetrics.density.roundToInt().coerceAtLeast(1), it) }
        }
    }
}
