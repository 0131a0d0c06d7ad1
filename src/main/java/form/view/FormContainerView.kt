/*
 * Lists the answers of a submitted form inside a padded, rounded, vertically stacked container.
 * render applies the update and rebuilds the content only when formResponse changes: it redraws
 * the tinted background with the response's corner radius and adds one FormResponseItemView per
 * response. A render that leaves formResponse equal to the previous one changes nothing on screen.
 */
package form.view

import android.content.Context
import android.util.TypedValue
import android.widget.LinearLayout
import ui.Renderer
import ui.background.applyRoundedBackground
import ui.color.alpha
import ui.color.themeColor
import zendesk.ui.android.R

internal class FormContainerView(context: Context) : LinearLayout(
    context,
    null,
    0,
    0
), Renderer<FormResponseRendering> {

    private var formBorderAlpha: Float = 0.0f
    /**
     * Starts from a rendering built with an empty lambda block.
     */
    private var state: FormResponseRendering = FormResponseRendering {}
    /** The form whose responses this container lists. */
    lateinit var form: formviews.FieldForm
    private val padding = context.resources.getDimensionPixelOffset(R.dimen.zuia_form_padding)

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(padding, padding, padding, padding)
        clipChildren = true
        orientation = VERTICAL
        // The identity update leaves formResponse equal to its previous value, so this first
        // render adds no views.
        render { it }
    }

    private fun getTheFormResponseBorderAlpha() {
        resources.run {
            val typedValue = TypedValue()
            getValue(R.dimen.zuia_form_response_border_alpha, typedValue, true)
            formBorderAlpha = typedValue.float
        }
    }

    override fun render(renderingUpdate: Function1<FormResponseRendering, FormResponseRendering>) {
        val previousRendering = state
        state = renderingUpdate.invoke(previousRendering)
        // Rebuilding only on a changed formResponse means identical updates keep the existing
        // child views.
        if (previousRendering.formResponse != state.formResponse) {
            getTheFormResponseBorderAlpha()
            val color = context.themeColor(R.attr.colorPrimary).alpha(formBorderAlpha)
            applyRoundedBackground(
                backgroundColor = color,
                bottomCornerRadius = state.formResponse.cornerRadius
            )
            removeAllViews()
            state.formResponse.responses.forEach { response ->
                val responseItemView = FormResponseItemView(context)
                responseItemView.render { rendering ->
                    rendering.copy(response = response)
                }
                val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // Each response view is inset by the same padding as the container.
                params.setMargins(padding, padding, padding, padding)
                addView(responseItemView, params)
            }
        }
    }
}
