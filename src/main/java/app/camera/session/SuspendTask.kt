/*
 * Chooses one suspending job by integer id and casts the receiver to the type that job needs. The
 * jobs are: running a graph session, awaiting controller state, parking a gate's continuation,
 * deleting migrated preference keys, invoking a suspend lambda, reloading a persisted user,
 * fetching font bytes on the IO dispatcher, or running a view block on the main dispatcher. A
 * receiver of the wrong type throws ClassCastException at the cast.
 */
package app.camera.session

import android.util.Log
import app.camera.CameraController
import app.camera.graph.GraphSession
import app.chat.ImageLoadSuccess
import app.lorlavex.store.PersistedUserReceived
import app.lorlavex.store.SuccessResult
import app.core.isLoggable
import app.image.SessionReloader
import app.prefs.PrefsMigration
import app.view.ReadyGate
import app.view.RiveViewBlock
import com.margelo.nitro.rive.HybridFallbackFont
import com.margelo.nitro.rive.HybridRiveView
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Runs the work selected by taskId against the given receiver.
class SuspendTask(private val receiver: Any, private val taskId: Int) {

    suspend fun run(): Any? {
        // Any id outside 0 to 6 reaches the else branch, which treats the receiver as a view.
        when (taskId) {
            0 -> {
                val session = this.receiver as CameraGraphSession
                if (isLoggable(3, "")) { Log.d("", "") }
                try {
                    return session.sessionProvider.acquire().await().use { graphSession: GraphSession -> graphSession.execute() }
                } catch (e: CancellationException) {
                    if (isLoggable(3, "")) { Log.d("", "Cannot acquire the CameraGraph.Session", e) }
                    return CameraGraphSession.fallback
                }
            }
            1 -> {
                val controller = this.receiver as CameraController
                controller.state.awaitState()
                return Unit
            }
            2 -> {
                val gate = this.receiver as ReadyGate
                // The coroutine stays suspended until the stored continuation is resumed
                // elsewhere. The ready flag is set before the continuation is stored.
                suspendCancellableCoroutine<Unit> { continuation: CancellableContinuation<Unit> ->
                    gate.readyState.state.value = true
                    gate.continuation = continuation
                }
                return Unit
            }
            3 -> {
                val migration = this.receiver as PrefsMigration
                val editor = migration.prefs.value.edit()
                val keys = migration.keys
                // A null key list clears every entry; otherwise only the listed keys are removed.
                if (keys == null) {
                    editor.clear()
                } else {
                    keys.forEach { key -> editor.remove(key) }
                }
                // `commit` writes synchronously and returns false on failure. That failure becomes
                // an IOException before any file is deleted.
                if (!editor.commit()) {
                    throw IOException("Unable to delete migrated keys from SharedPreferences.")
                }
                // The emptied preferences file is deleted only when both a context and a name are
                // present.
                if (migration.prefs.value.all.isEmpty()) {
                    val context = migration.context
                    if (context != null) {
                        val name = migration.name
                        if (name != null) {
                            context.deleteSharedPreferences(name)
                        }
                    }
                }
                // Emptying the list means a repeat run removes nothing more.
                keys?.clear()
                return Unit
            }
            4 -> {
                val task = this.receiver as suspend () -> Any?
                return task.invoke()
            }
            5 -> {
                val loadTask = this.receiver as SessionReloader
                val scope = loadTask.scope
                val user = loadTask.repository.load()
                val conversations = user.conversations
                loadTask.dispatcher.dispatch(com.bumptech.glide.d_2.s(PersistedUserReceived(user)))
                val tag = loadTask.localeProvider.locale().toLanguageTag()
                // The refresh is launched only for users with conversations. Selected is null when
                // none is flagged.
                if (conversations.isNotEmpty()) {
                    val selected = conversations.find { it.selected }
                    scope.launch { loadTask.refreshConversation(user, selected) }
                }
                // The language update runs only when the stored tag differs from the current
                // locale's tag. Both launches use the task's scope and are not awaited.
                if (user.languageTag != tag) scope.launch { loadTask.updateLanguage(tag) }
                return ImageLoadSuccess(SuccessResult(user))
            }
            6 -> {
                val url = this.receiver as String
                // The block built from the url runs on the IO dispatcher, and its bytes become the
                // fallback font.
                val bytes: ByteArray = withContext(Dispatchers.IO, com.margelo.nitro.rive.s_2(url, 2, null))
                return HybridFallbackFont(bytes)
            }
            else -> {
                val view = this.receiver as HybridRiveView
                return withContext(Dispatchers.Main, RiveViewBlock(view, null, 5))
            }
        }
    }
}
