// Stand-in: R8's name for the public suffix list's binary search. The list is a block of rules sorted
// by their bytes and separated by '\n'; a rule matches when it equals the labels from labelIndex on,
// joined by '.'.
package suffixmatch

import okio.ByteString

object DomainMatcher {
    @JvmStatic
    fun findMatch(list: ByteString, labels: Array<ByteString?>, labelIndex: Int): String? {
        val target = okio.Buffer()
        for (i in labelIndex until labels.size) {
            if (i > labelIndex) target.writeByte('.'.code)
            target.write(labels[i]!!)
        }
        val key = target.readByteString()
        var low = 0
        var high = list.size
        while (low < high) {
            var start = (low + high) / 2
            while (start > 0 && list[start - 1] != '\n'.code.toByte()) start--
            var end = start
            while (end < list.size && list[end] != '\n'.code.toByte()) end++
            val rule = list.substring(start, end)
            val order = key.compareTo(rule)
            when {
                order < 0 -> high = start
                order > 0 -> low = end + 1
                else -> return rule.utf8()
            }
        }
        return null
    }
}
