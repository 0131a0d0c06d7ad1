// Stand-ins: react-native-rive's Nitro fallback font and view, and its R8-merged IO block whose kind 2 fetches a URL's bytes (not served).
package com.margelo.nitro.rive

import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class HybridFallbackFont(val bytes: ByteArray)

class HybridRiveView

class s_2(private val url: String, private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> ByteArray {
    override suspend fun invoke(scope: CoroutineScope): ByteArray = URL(url).readBytes()
}
