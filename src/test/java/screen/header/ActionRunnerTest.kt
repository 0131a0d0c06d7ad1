/*
 * Exercises ActionRunner, built from two or three values usually led by a kind number. Its
 * callback methods are fired against real or Robolectric instances of camera, Firebase, Sentry,
 * menu and adapter types. Each test gathers the observed results into a list and compares it with
 * an expected list, so a mismatch shows the whole row at once.
 */
package screen.header

import android.app.Activity
import android.content.*
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.view.*
import android.widget.PopupMenu
import androidx.concurrent.futures.CallbackToFutureAdapter.*
import com.facebook.react.bridge.JavaOnlyMap
import io.sentry.*
import io.sentry.protocol.SentryId
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.io.*
import java.lang.ref.WeakReference
import java.util.concurrent.Executors

/** ActionRunner's callbacks, grouped by the library whose interface they serve. */
@RunWith(RobolectricTestRunner::class)
class ActionRunnerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Keeps null values in the map, so the runner's handling of null entries can be checked.
     */
    private fun map(vararg pairs: Pair<String, String?>) = JavaOnlyMap().apply { pairs.forEach { putString(it.first, it.second) } }

    @Test
    fun cameraCompletersGetTheirResult() {
        val control = V.B_2()
        val callbacks = ArrayList<Any>()
        // The capture runner registers exactly one callback in the given list. Completing that
        // callback resolves the future with "result".
        val capture = getFuture(ActionRunner(control, callbacks, n0.d_2()))
        (callbacks.single() as n0.c_2).onCaptureCompleted("result")
        val request = n0.q_2.Request()
        val surface = Surface(SurfaceTexture(1))
        // This future stays pending until the request's listener is fed "done", and the request
        // receives the surface. Kind 25 resolves its future with null.
        val provided = getFuture(ActionRunner(0, n0.q_2(request), surface))
        request.listener!!.accept("done")
        assertEquals(listOf(null, callbacks, "result", surface, "done"),
            listOf(getFuture(ActionRunner(25, ctx, P.t_2())).get(), control.captureCallbacks, capture.get(), request.surface, provided.get()))
    }

    @Test
    fun firebaseComponentsTasksAndListeners() {
        val container = jc.r_2(mapOf(Context::class.java to ctx))
        // Builds a provider of the given kind for "fire-android" and reads the version it computes
        // from the container's Context.
        fun agent(which: Int) = (ActionRunner(5, "fire-android", Pb.v_2(which)).e(container) as Sc.a_2).version
        // Kinds 21 and 22 depend on device state, so they are read once here, before the installer
        // name and watch feature are set, and again afterwards.
        val plain = listOf(agent(21), agent(22))
        ctx.packageManager.setInstallerPackageName(ctx.packageName, "com.android vending")
        shadowOf(ctx.packageManager).setSystemFeature("android.hardware.type.watch", true)
        // Kinds 19 and 20 give the target and minimum SDK versions. Kind 22 returns the installer
        // name with its space turned into an underscore.
        assertEquals(listOf("", "", "${ctx.applicationInfo.targetSdkVersion}", "${ctx.applicationInfo.minSdkVersion}", "watch", "com.android_vending", "made"),
            plain + listOf(agent(19), agent(20), agent(21), agent(22), ActionRunner(0, "section", jc.b { "made" }).e(container)))

        val api = Za.d_2()
        val messaging = Y7.b(Lc.d_2("fid"), cc.g_2(cc.i_2("app-id", "sender")), api)
        val io = Executors.newSingleThreadExecutor()
        val failure = IOException("offline")
        // Kind 2 wraps a task's outcome: d() gives the token, and c() gives the IOException. The
        // api records exactly one call across both runs, with method key 39001 and a request built
        // from the sender, app id, token and "fid".
        val token = ActionRunner(2, messaging, io).s(lb.n_2("tok", null)) as lb.h_2
        val failed = ActionRunner(2, messaging, io).s(lb.n_2(null, failure)) as lb.h_2
        val call = api.calls.single()
        // The deduplicator starts with key "k". The kind-0 runner returns the task unchanged and
        // leaves the map empty.
        val deduplicator = Qc.h_2().apply { b["k"] = 1 }
        val task = lb.n_2(1, null)
        val handler = Qc.f_2()
        ActionRunner(0, handler, Intent("message")).t(task)
        val heard = ArrayList<String>()
        // Kind 0 with two listeners passes the same event to both, first then second.
        ActionRunner(0, Kc.a_2 { heard.add("1" + it.value) }, Kc.a_2 { heard.add("2" + it.value) }).i(Kc.b("v"))
        assertEquals(listOf("tok", failure, 39001, Ea.b("sender", "sender", "app-id", "tok", "fid"), task, true, "message", listOf("1v", "2v")),
            listOf(token.d(), failed.c(), call.methodKey, (call.remote as Wf.a_2).request, ActionRunner(0, deduplicator, "k").s(task),
                deduplicator.b.isEmpty(), handler.handled.single().action, heard))
    }

    @Test
    fun sentryScopesTransactionsUserAndBaggage() {
        val options = SentryOptions().apply { dsn = "https://key@o1.ingest.sentry.io/1"; release = "1.0"; environment = "prod" }
        val scope = Scope(options)
        fun tracer() = SentryTracer(TransactionContext("t", "op"), NoOpScopes.getInstance())
        val tx = tracer()
        val kept = ArrayList<Any?>()
        // For kinds 14, 15 and 0, the scope's transaction is cleared only when the runner holds
        // that same tracer; a different tracer leaves tx in place. For kind 0, the tracer is
        // wrapped first.
        for (kind in listOf(14, 15, 0)) for (first in listOf(tracer(), tx)) {
            scope.transaction = tx
            ActionRunner(kind, if (kind == 0) io.sentry.android.core.internal.gestures.g_2(first) else first, scope).accept(tx)
            kept.add(scope.transaction)
        }
        // Kinds 16 and 19 both put tx on the scope; kind 19 does so after the scope was cleared.
        ActionRunner(16, null, tx).run(scope)
        kept.add(scope.transaction)
        scope.clearTransaction()
        ActionRunner(19, io.sentry.android.core.internal.gestures.g_2(null), tx).run(scope)
        kept.add(scope.transaction)
        // Kind 21 sets a user from the id map and copies the data map without its null entry, and
        // with nulls it clears the user. Kind 0 with a map sets the "app" context, and with null
        // removes it.
        ActionRunner(21, map("id" to "u1"), map("plan" to "gold", "none" to null)).run(scope)
        val user = scope.user!!
        ActionRunner(0, map("a" to "b"), "app").run(scope)
        val context = scope.contexts["app"]
        ActionRunner(0, null, "app").run(scope)
        ActionRunner(21, null, null).run(scope)
        assertEquals(listOf(tx, null, tx, null, tx, null, tx, tx, "u1", mapOf("plan" to "gold"), mapOf("a" to "b"), null, null),
            kept + listOf(user.id, user.data, context, scope.contexts["app"], scope.user))

        scope.replayId = SentryId()
        val propagation = PropagationContext()
        // Fills the baggage from the scope's trace and replay ids and from the first options' key,
        // org, release and environment. The second call with other options changes none of these,
        // and isMutable reads false.
        ActionRunner(0, scope, options).accept(propagation)
        ActionRunner(0, scope, SentryOptions().apply { dsn = "https://other@o2.ingest.sentry.io/2" }).accept(propagation)
        // Reads one number from a JSON array: "[3]" gives 3 and "[1.5]" gives 1.5.
        fun number(json: String) = ActionRunner(0, null, JsonObjectReader(StringReader(json)).apply { beginArray() }).g()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val integration = io.sentry.android.core.q0_2()
        // The first run records the live activity in uiWork. After finish(), the second run adds
        // nothing.
        ActionRunner(0, integration, WeakReference(activity)).a()
        activity.finish()
        ActionRunner(0, integration, WeakReference(activity)).a()
        val b = propagation.baggage
        assertEquals(listOf(scope.propagationContext.traceId.toString(), "key", "1.0", "prod", "1", scope.replayId.toString(), false, 3, 1.5, listOf(activity)),
            listOf(b.traceId, b.publicKey, b.release, b.environment, b.orgId, b.replayId, b.isMutable, number("[3]"), number("[1.5]"), integration.uiWork))
    }

    @Test
    fun blockStateMenuClicksAndAdaptersAreHandedOn() {
        val events = ArrayList<Any>()
        app.miraren.core.b.subscribers.add { events.add(it) }
        var failing: Completer<Any?>? = null
        var result: Completer<Any?>? = null
        val failed = getFuture<Any?> { failing = it; "" }
        val answered = getFuture<Any?> { result = it; "" }
        val bundle = Bundle()
        // With a Bundle and no error, one BlockStateEvent of type 1 is posted. Answering its
        // callback with true completes the answered future with true.
        ActionRunner(0, failing, A3.h_2(result, 1, true)).onComplete(null, bundle)
        val event = events.single() as app.miraren.core.event.BlockStateEvent
        (event.callback as Qc.I_2).a(true)
        // With an exception, no further event is posted, and the failing future throws with a
        // cause of type s5.s_2.
        ActionRunner(0, failing, A3.h_2(result, 1, true)).onComplete(Exception("x"), null)
        // Empties the shared subscriber list so later code no longer feeds the events list.
        app.miraren.core.b.subscribers.clear()

        val clicks = ArrayList<Any?>()
        // Item id 1 maps to "share". Clicking item 2 also returns true but passes nothing on.
        val runner = ActionRunner(0, mapOf(1 to "share"), { label: Any?, _: Any? -> clicks.add(label) })
        val menu = PopupMenu(ctx, View(ctx)).menu
        val adapter = E6.d_2()
        val handed = ArrayList<Any>()
        ActionRunner(0, adapter, V.f0_2 { handed.add(it) }).k(adapter)
        assertEquals(listOf(1, bundle, true, true, 1, true, true, true, listOf("share"), listOf(adapter)),
            listOf(event.type, event.bundle, event.blocked, answered.get(), events.size, runCatching { failed.get() }.exceptionOrNull()?.cause is s5.s_2,
                runner.onMenuItemClick(menu.add(0, 1, 0, "a")), runner.onMenuItemClick(menu.add(0, 2, 0, "b")), clicks, handed))
    }
}
