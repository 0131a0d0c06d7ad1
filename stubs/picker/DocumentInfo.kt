// Stand-in: the bundled react-native-document-picker library's picked-document details, pick options
// and metadata reader (the library is not served); the reader asks the content resolver as it does.
package picker

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns

/** What is known of a picked document. */
class DocumentInfo(val uri: Uri) {
    var mimeType: String? = null
    var streamTypes: Array<String>? = null
    var persistedUri: String? = null
    var persistError: String? = null
    var name: String? = null
    var size: Long? = null
    var isVirtual = false
}

/** What the pick asks for besides the document's name, size and type. */
class PickOptions(val includeStreamTypes: Boolean, val persistPermission: Boolean)

object MetadataReader {
    /**
     * Fills [info]'s name and size from the resolver; with [readDocumentFlags] also whether the
     * document is virtual (one without a byte stream of its own).
     */
    fun fill(resolver: ContentResolver, info: DocumentInfo, readDocumentFlags: Boolean) {
        val columns = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE) +
            if (readDocumentFlags) arrayOf(DocumentsContract.Document.COLUMN_FLAGS) else emptyArray()
        resolver.query(info.uri, columns, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return
            info.name = cursor.getString(0)
            if (!cursor.isNull(1)) info.size = cursor.getLong(1)
            if (readDocumentFlags) {
                info.isVirtual = cursor.getInt(2) and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT != 0
            }
        }
    }
}
