// OkHttp's MediaType parsing (served) under ServiceFactory#26's name.
package text

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object ContentTypes {
    fun parse(value: String) = value.toMediaTypeOrNull()
}
