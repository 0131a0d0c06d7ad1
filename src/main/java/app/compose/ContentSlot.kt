/*
 * Composable content slot whose behaviour is picked by id: id 0 renders SlotContents.messageSlot
 * with content, and any other id shows content.details.text through TextComposables.text. Both
 * branches skip the body through skipToGroupEnd when the composer reports no change.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose

class ContentSlot(content: MessageData, id: Int) : (Any?, Any?) -> Any? {
    val id: Int = id
    val content: MessageData

    init {
        // Both branches store content; only ids other than 1 also read the message slot first,
        // which includes id 0.
        when (id) {
            1 -> this.content = content
            else -> {
                // Reading the slot makes sure its holder is initialised.
                val messageSlot: e1.d_2 = SlotContents.messageSlot
                this.content = content
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.id) {
            0 -> {
                val composer = p1 as U0.l_2
                val flags = (p2 as Number).toInt()
                // Unchanged only when the low two bits are exactly 2: flags 2 may skip, while 0, 1
                // or 3 run the body.
                val changed = (flags and 3) != 2
                val skipBit = flags and 1
                val composerImpl = composer as U0.G_2
                if (composerImpl.shouldExecute(changed, skipBit)) {
                    val messageSlot = SlotContents.messageSlot
                    val content = this.content
                    // content is passed as the slot's argument, together with change flags of 0.
                    messageSlot.invoke(content, composer, 0)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                fg.A_2.a
            }

            else -> {
                val composer = p1 as U0.l_2
                val flags = (p2 as Number).toInt()
                val changed = (flags and 3) != 2
                val skipBit = flags and 1
                val composerImpl = composer as U0.G_2
                if (composerImpl.shouldExecute(changed, skipBit)) {
                    // Only the text is supplied; the other arguments are nulls, zeros and false,
                    // followed by the composer and trailing integer flags.
                    TextComposables.text(
                        this.content.details.text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                fg.A_2.a
            }
        }
    }
}
