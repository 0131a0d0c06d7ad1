// Name for Kotlin's iterator {} sequence builder, over a polling block's body; handed on to it.
package app.sequence

import app.articles.PollingSequenceBlock

object SequenceBuilders {
    @JvmStatic fun iteratorOf(block: PollingSequenceBlock): Iterator<Any?> = iterator(block.body)
}
