/*
 * Runs one of four steps, chosen by kind, with each constructor filling the same four generic
 * slots. Kinds 0 and 1 fill a file rendering from a file attachment or a file message. Kind 2
 * places a sequence of placeables, and any other kind (the first constructor sets 3) places a
 * single placeable inside the free space. Every branch casts its slots and the input without
 * checks, so a kind paired with the wrong constructor or input throws ClassCastException.
 */
package app.chat.ui

import app.articles.ContentTaskLambda
import app.conversation.model.FileAttachment
import app.conversation.model.FileMessage
import app.conversation.model.MessageContent
import app.dispatch.MultiTask
import app.dispatch.SwitchingFunction
import builders.FileRenderingBuilder
import file.view.FileRendering
import file.view.FileState
import messaging.MessagingRendering

class RenderStepFunction : Function1<Any?, Any?> {
    // selects which of the steps below invoke runs
    val kind: Int
    /**
     * Holds the first input: the content, the placeables array or the alignment, depending on the
     * constructor.
     */
    val subject: Any?
    val width: Int
    /**
     * Holds the rendering, the measure block or the placeable, depending on the constructor.
     */
    val owner: Any?
    val height: Int
    /**
     * Holds the click callback, the positions array or the measure scope, depending on the
     * constructor.
     */
    val argument: Any?

    constructor(alignment: G0.x0_2, width: Int, placeable: I1.b0_2, height: Int, measureScope: I1.Q_2) {
        // Any kind other than 0, 1 and 2 reaches the same else branch.
        kind = 3
        subject = alignment
        this.width = width
        owner = placeable
        this.height = height
        argument = measureScope
    }

    /**
     * The caller picks the kind. Kind 0 expects a FileAttachment and a SwitchingFunction callback,
     * and kind 1 expects a FileMessage.
     */
    constructor(
        content: MessageContent,
        width: Int,
        height: Int,
        rendering: MessagingRendering,
        onClick: Function1<*, *>,
        kind: Int
    ) {
        this.kind = kind
        subject = content
        this.width = width
        this.height = height
        owner = rendering
        argument = onClick
    }

    constructor(placeables: Array<I1.b0_2?>, measureBlock: G0.f0_2, width: Int, height: Int, positions: IntArray) {
        kind = 2
        subject = placeables
        owner = measureBlock
        this.width = width
        this.height = height
        argument = positions
    }

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val attachment = subject as FileAttachment
            val rendering = owner as MessagingRendering
            val onClick = argument as SwitchingFunction
            val fileRendering = input as FileRendering
            // Starts from the incoming action and state, and then replaces both.
            val builder = FileRenderingBuilder(5)
            builder.action = fileRendering.action
            builder.state = fileRendering.state
            val name = attachment.name
            val size = attachment.size
            val color = com.bumptech.glide.f_2.p(rendering.context, rendering.density)
            // The new state takes only the attachment's name and size plus the stored sizes and
            // color, so nothing else from the old state survives.
            builder.state = FileState(name, size, width, width, height, color)
            builder.action = ContentTaskLambda(rendering, onClick, attachment, 2)
            FileRendering(builder)
        }
        1 -> {
            val file = subject as FileMessage
            val rendering = owner as MessagingRendering
            val onClick = argument as Function1<*, *>
            val fileRendering = input as FileRendering
            val builder = FileRenderingBuilder(5)
            builder.action = fileRendering.action
            builder.state = fileRendering.state
            val name = file.fileName
            val size = file.size
            val color = com.bumptech.glide.f_2.p(rendering.context, rendering.density)
            builder.state = FileState(name, size, width, width, height, color)
            // Binds the rendering and click callback into the new action.
            builder.action = MultiTask(10, rendering, onClick)
            FileRendering(builder)
        }
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val placeables = subject as Array<I1.b0_2?>
            val measureBlock = owner as G0.f0_2
            val positions = argument as IntArray
            val scope = input as I1.a0_2
            // index advances with each element, so positions needs at least as many entries as
            // placeables, otherwise ArrayIndexOutOfBoundsException.
            var index = 0
            for (item in placeables) {
                val next = index + 1
                // A null element in the array throws NullPointerException here.
                val placeable = item!!
                val parentData = placeable.parentData
                // The safe cast turns any other kind of parent data into null, which falls back to
                // the block's default alignment.
                val alignment = (parentData as? G0.d0)?.c
                // cross-axis position from the child's own alignment, else from the block's default
                val position = if (alignment != null) {
                    alignment.e(width, placeable.height, f2.l_2.Ltr, placeable, height)
                } else {
                    measureBlock.b_2.align(placeable.height, width)
                }
                with(scope) { placeable.place(positions[index], position) }
                index = next
            }
            // Placement is a side effect, so this branch returns Unit.
            Unit
        }
        else -> {
            val alignment = subject as G0.x0_2
            val placeable = owner as I1.b0_2
            val measureScope: I1.p = argument as I1.Q_2
            val scope = input as I1.a0_2
            val function = alignment.G0_3
            val placeableWidth = placeable.width
            // Negative when the placeable is wider than width. For example, width 100 and
            // placeable width 40 give 60, and height 50 with placeable height 20 gives 30, so
            // packed is (60 shl 32) or 30.
            val freeWidth = width - placeableWidth
            val placeableHeight = placeable.height
            // free width in the high 32 bits, free height in the low 32 bits
            val packed = (freeWidth.toLong() shl 32) or ((height - placeableHeight).toLong() and 0xffffffffL)
            // The aligned position is computed from the packed free space and the scope's layout
            // direction.
            with(scope) { placeable.place(function.invoke(f2.k_2(packed), measureScope.layoutDirection) as f2.i_2) }
            Unit
        }
    }
}
