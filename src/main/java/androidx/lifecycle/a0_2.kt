package androidx.lifecycle

import app.analytics.analyticsJson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import storage.Storage

/**
 * R8's name (in a library's package) for the SDK's analytics storage: the events wait in [y] under
 * one key, as JSON of [Y_3], read and written on [X] (BackgroundTaskLambda kinds 13 and 14), one
 * task at a time so that no update is lost.
 */
class a0_2(@JvmField val y: Storage, @JvmField val Y_3: Json = analyticsJson, @JvmField val X: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1))
