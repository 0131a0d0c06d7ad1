// Okio's buffer() (served) under MultiTask#16's name.
package io

import okio.buffer

object Buffers {
    fun wrap(source: okio.Source) = source.buffer()
}
