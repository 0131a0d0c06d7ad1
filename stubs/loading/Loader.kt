// Stand-ins: Coil's image loader engine and its request block (internal): the engine loads a request through [load];
// block kind 1 runs it.
package loading

import kotlinx.coroutines.CoroutineScope
import request.ImageRequestHandle

class LoaderEngine(val load: (ImageRequestHandle) -> Any?)

class LoaderLambdas(private val engine: LoaderEngine, private val handle: ImageRequestHandle, @Suppress("unused") private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = engine.load(handle)
}
