// Stand-in: react-native-document-picker's block (the library is not served) that reads the picked documents' details
// (SourceLoadCoroutine kind 1) into an array of maps.
package documentpicker

import android.net.Uri
import app.chat.send.SourceLoadCoroutine
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import picker.DocumentInfo
import picker.MetadataReader
import picker.PickOptions

class FileMetadataLambda(
    private val uris: List<*>,
    private val reader: MetadataReader,
    private val context: ReactApplicationContext,
    private val options: PickOptions,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = JavaOnlyArray().apply { uris.map { uri ->
        val info = SourceLoadCoroutine(context, uri as Uri, options, reader, Continuation<Any?>(scope.coroutineContext) {}, 1)
            .invokeSuspend(Unit) as DocumentInfo
        // Each map holds only uri, name and type here; the document picker's results also report
        // each file's size.
        JavaOnlyMap().apply {
            putString("uri", uri.toString())
            putString("name", info.name)
            putString("type", info.mimeType)
        }
    }.forEach(::pushMap) }
}
