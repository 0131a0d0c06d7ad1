// Stand-in: Coil 3's network fetcher and response (Coil 3 is not on the class path): the body becomes Coil 2's ImageSource.
package imagefetch

import android.content.Context
import android.webkit.MimeTypeMap
import coil.decode.ImageSource
import okio.BufferedSource

class HttpResponse(val body: BufferedSource?, val headers: HttpHeaders)

class HttpHeaders(private val values: Map<String, String>) {
    fun contentType(): String? = values["Content-Type"]
}

class HttpFetcher(val url: String, private val context: Context) {
    fun readBody(body: BufferedSource) = ImageSource(body, context)

    /** The content type without its parameters, else the type the URL's extension tells. */
    fun resolveMimeType(url: String, contentType: String?): String? =
        contentType?.substringBefore(';')?.takeIf { it != "text/plain" }
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
}
