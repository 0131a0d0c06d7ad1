/*
 * Renders a file attachment row from a FileRendering. The layout is inflated once in init; after
 * that, each updateState call derives a new rendering from the current one. Only when the nested
 * FileState differs does it push the name, rescaled size, colors, background, click handler and
 * accessibility text into the child views. The click handler reads state at click time, so it
 * always runs the latest action.
 */
package file.view

import android.content.Context

import android.graphics.PorterDuff

import android.text.format.Formatter

import android.widget.Button

import android.widget.ImageView

import android.widget.RelativeLayout

import android.widget.TextView

import androidx.annotation.ColorInt

import helpers.CommonHelpers

import listeners.DebouncedClickListener

import rendering.Renderer
import zendesk.ui.android.R

internal class FileStateView(context: Context) : RelativeLayout(context, null, 0, 0), Renderer<FileRendering> {

    val thumbnail: ImageView
    val nameView: TextView
    val sizeView: TextView

    var state = FileRendering { }

    init {
        // Applied before inflate so the layout's styled attributes resolve against it; false keeps
        // attributes the theme already defines.
        context.theme.applyStyle(R.style.ZendeskFileFieldStyle, false)

        inflate(context, R.layout.zui_view_file_state, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val horizontalPadding =
            context.resources.getDimensionPixelSize(R.dimen.file_field_horizontal_padding)
        val verticalPadding =
            context.resources.getDimensionPixelSize(R.dimen.file_field_vertical_padding)
        setPaddingRelative(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding,
        )

        isClickable = true
        isFocusable = true

        // The !! makes construction fail immediately if the layout lacks any of these ids.
        thumbnail = findViewById(R.id.file_thumbnail)!!
        nameView = findViewById(R.id.file_name)!!
        sizeView = findViewById(R.id.file_size)!!

        // An identity update leaves fileState equal to itself, so nothing is bound here; the
        // children keep their layout defaults until a different FileState arrives.
        updateState { it }
    }

    override fun updateState(function: (FileRendering) -> FileRendering) {
        val oldState = state
        state = function(oldState)
        // FileState is a data class, so this compares field by field; a rendering that changes
        // only its action rebinds nothing.
        if (oldState.fileState != state.fileState) {
            nameView.text = state.fileState.fileName
            // the size is rescaled by 1000² / 1024² before it is formatted
            sizeView.text = Formatter.formatFileSize(context, state.fileState.fileSize * 1000L * 1000L / 1024L / 1024L)
            // A null drawable keeps whatever background is already set.
            state.fileState.backgroundDrawable?.let { setBackgroundResource(it) }
            // Tints whichever background is current, including one set on the line above; this is
            // skipped when there is none.
            background?.setTint(state.fileState.backgroundColor)
            @ColorInt val textColor = state.fileState.textColor
            nameView.setTextColor(textColor)
            sizeView.setTextColor(textColor)
            // SRC_IN keeps the icon's alpha shape and replaces its color.
            thumbnail.setColorFilter(state.fileState.iconColor, PorterDuff.Mode.SRC_IN)
            // The lambda looks up state.action when it runs, not when it is bound, so a later
            // action is used even without a rebind.
            setOnClickListener(DebouncedClickListener(500L) { state.action() })
            // Built from the texts already displayed, so it must follow their assignment above.
            contentDescription = context.getString(R.string.zui_messaging_accessibility_file_field, nameView.text, sizeView.text)
            CommonHelpers.setAccessibilityClassName(this, Button::class.java.name)
        }
    }
}
