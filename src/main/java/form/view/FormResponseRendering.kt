package form.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import ui.Renderer

/** One answer of a submitted form: the field's [title] and the [response] given. */
internal data class FieldResponse(val title: String = "", val response: String = "")

/** A submitted form's answers, drawn with its bottom corners rounded by [cornerRadius]. */
internal data class FormResponse(val responses: List<FieldResponse> = emptyList(), val cornerRadius: Float = 0f)

/** A FormContainerView's rendering: the form response it lists, and what a tap on it does. */
internal data class FormResponseRendering(val formResponse: FormResponse = FormResponse(), val action: () -> Unit)

/** A FormResponseItemView's rendering. */
internal data class FormResponseItemRendering(val response: FieldResponse = FieldResponse())

/** One answer of a submitted form: its field's title over the response. */
internal class FormResponseItemView(context: Context) : LinearLayout(context), Renderer<FormResponseItemRendering> {
    private var rendering = FormResponseItemRendering()
    val title = TextView(context).apply { textSize = 12f }.also { addView(it) }
    val response = TextView(context).also { addView(it) }

    init {
        orientation = VERTICAL
    }

    override fun render(renderingUpdate: (FormResponseItemRendering) -> FormResponseItemRendering) {
        rendering = renderingUpdate(rendering)
        title.text = rendering.response.title
        title.visibility = if (rendering.response.title.isEmpty()) GONE else VISIBLE
        response.text = rendering.response.response
    }
}
