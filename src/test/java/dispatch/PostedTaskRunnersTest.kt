/*
 * Robolectric tests for DeferredTaskRunnable and DispatchRunnable. Each takes an integer kind and
 * a target, and DispatchRunnable also takes one argument; when run, it performs the action that
 * the kind selects. The two run helpers build the runnable, run it synchronously on the test
 * thread and return the target so its state can be asserted. Kind numbers are separate for the two
 * classes, so the same number can mean different actions. Where an action posts work, the test
 * idles the main looper or waits on a latch before asserting.
 */
package dispatch

import android.content.*
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.net.*
import android.os.*
import android.util.Size
import android.view.*
import android.widget.*
import androidx.activity.*
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.*
import androidx.lifecycle.*
import animation.*
import app.runtime.*
import com.auth0.android.Auth0Exception
import com.facebook.react.bridge.*
import com.google.android.material.sidesheet.*
import com.pusher.client.channel.*
import com.pusher.client.connection.*
import com.pusher.client.util.Factory
import effects.EffectOutput
import io.sentry.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import referrer.ReferrerClientBridge as Bridge
import screen.header.ActionRunner
import tasks.ViewStateApplier.State
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference

/**
 * The referrer bridge is handed this listener type through its listenerClass field, and its single
 * callback receives the setup result code.
 */
interface ReferrerListener { fun onInstallReferrerSetupFinished(code: Int) }

/**
 * The client calls back synchronously with code 0 as soon as a connection starts, so the bridge's
 * result is set before run returns.
 */
class ReferrerClient {
    fun startConnection(listener: ReferrerListener) = listener.onInstallReferrerSetupFinished(0)
    class Builder { fun build() = ReferrerClient() }
    /**
     * JvmStatic makes newBuilder callable as a static method on ReferrerClient.
     */
    companion object { @JvmStatic fun newBuilder(context: Context) = Builder() }
}

@RunWith(RobolectricTestRunner::class)
class PostedTaskRunnersTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Builds a DeferredTaskRunnable for the kind and target, runs it on the calling thread and
     * returns the target for chaining.
     */
    private fun <T> run(kind: Int, target: T) = target.also { DeferredTaskRunnable(kind, it).run() }
    /**
     * Does the same with DispatchRunnable and its extra argument.
     */
    private fun <T> run(kind: Int, target: T, arg: Any?) = target.also { DispatchRunnable(kind, it, arg).run() }
    /**
     * Creates a dynamic proxy of the interface. The proxy forwards every call to call as the
     * method name and arguments, and returns call's result.
     */
    private fun <T> proxy(type: Class<T>, call: (String, Array<Any?>?) -> Any?) =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a -> call(m.name, a) })!!
    /**
     * Each output gets its own Surface over a fresh SurfaceTexture with the given texture name.
     */
    private fun output(texture: Int) = EffectOutput(Surface(SurfaceTexture(texture)))

    @Test
    fun callbacksRunOnce() {
        // Each callback records its kind, so the recorded order shows that each kind ran its
        // callback once and in sequence.
        val calls = ArrayList<Any?>()
        run(1, actions.PendingAction { calls.add(1) })
        run(8, input.InputController { calls.add(8) })
        run(15, workers.StartableWorker { calls.add(15) })
        run(18, sync.SyncTask { calls.add(18) })
        run(19, gestures.Refresher { calls.add(19) })
        run(21, views.ViewUpdater { calls.add(21) })
        val invocation = run(25, triggers.PendingInvocation(blocks.ActionLambda { calls.add(25) }))
        val host = run(0, ComposeHostView())
        // Running kind 7 twice dispatches the pending request once. The first run clears both the
        // request and the scheduled task, so the second run has nothing to send.
        val session = run(7, run(7, input.InputSession().apply { pendingRequest = input.InputRequest("a"); scheduledTask = 1 }))
        val dropdown = run(10, endicons.DropdownDelegate(AutoCompleteTextView(ctx)))
        // Each run counts the latch down once. The second run counts down even though its runnable
        // throws, which leaves the count at 0, and its exception still reaches the caller.
        val latch = CountDownLatch(2).also { run(0, Runnable { calls.add(0) }, it) }
        assertThrows(IllegalStateException::class.java) { run(0, Runnable { error("x") }, latch) }
        val event = events.ViewModelEvent("e")
        val render = app.rive.runtime.kotlin.renderers.RenderContextEvent("r")
        run(9, { e: Any -> calls.add(e); Unit }, render)
        // Kind 21 passes an OutputEvent carrying the output to the consumer held in the reference.
        val out = run(21, output(1), AtomicReference(androidx.core.util.Consumer<Any?> { calls.add((it as camera.OutputEvent).output) }))
        val texture = TextureView(ctx)
        // Expected values follow the order of the list below. For example, the invocation is no
        // longer scheduled, the host saw one layout pass and one semantics check, PlayerCounter's
        // pending count ends at -1, and kind 28 stores the intent as Miraren's initial intent.
        assertEquals(listOf(listOf(1, 8, 15, 18, 19, 21, 25, 0, render, out), false, 1, 1, false, true, listOf("a"), null, true, false, false,
            1, 1, -1, true, "open", 0L, listOf(event), listOf("m" to "u"), texture),
            listOf(calls, invocation.scheduled, host.layout.passes, host.semanticsChecks, host.needsSemantics, run(4, hosting.HostState()).settled,
                session.dispatched.map { it.text }, session.scheduledTask, run(9, endicons.ClearTextDelegate()).iconShown, dropdown.checked,
                dropdown.dropdownShowing, run(12, rendering.FrameScheduler()).frames, run(16, players.PlayerComponent()).listener.changes,
                run(17, players.PlayerCounter()).pendingCount, run(14, common.Holder(Intent("fcm"))).completion.isDone,
                run(28, Intent("open")).let { app.miraren.core.Miraren.initialIntent!!.action }, latch.count,
                run(1, viewmodel.ViewModelWrapper(), event).events, run(2, web.UrlRequest(web.UrlHandler("u")), "m").handler.sent,
                run(8, textures.TextureHolder(), texture).view))
    }

    @Test
    fun viewsAreUpdated() {
        // Kinds 2 and 3 show the views through posted work, so alpha and visibility are read only
        // after the main looper is idled for 400 ms.
        val icon = run(2, ImageView(ctx).apply { alpha = 0f })
        val label = run(3, TextView(ctx).apply { visibility = View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        var scrolledTo = -1
        val list = zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView(ctx)
        // The layout manager records the position instead of scrolling, which shows that kind 6
        // scrolls to position 0.
        list.list.layoutManager = object : androidx.recyclerview.widget.LinearLayoutManager(ctx) {
            override fun scrollToPosition(position: Int) { scrolledTo = position }
        }
        run(6, list)
        val layout = com.google.android.material.textfield.TextInputLayout(ContextThemeWrapper(ctx, com.google.android.material.R.style.Theme_MaterialComponents_Light))
        // Measuring and laying out clear the layout request first, so the true value read later
        // comes from kind 11.
        val edit = EditText(layout.context).also { layout.addView(it); layout.measure(0, 0); layout.layout(0, 0, 100, 50) }
        run(11, layout)
        // The view is laid out 30 wide with its flag set, and kind 22 remeasures it to 30 and
        // clears the flag.
        val relayout = run(22, views.RelayoutView(ctx).apply { layout(0, 0, 30, 20); layoutRequested = true })
        val typed = EditText(ctx)
        // Kind 26 detaches the watcher from the EditText, so the later setText leaves scrolledTo
        // at 0. A null watcher does not throw.
        run(26, typed.doAfterTextChanged { scrolledTo = 9 }, typed)
        run(26, null, typed)
        typed.setText("x")
        assertEquals(listOf(1f, View.VISIBLE, 0, true, 30, false, 0.5f),
            listOf(icon.alpha, label.visibility, scrolledTo, edit.isLayoutRequested, relayout.measuredWidth, relayout.layoutRequested,
                run(18, View(ctx), com.swmansion.reanimated.pseudoSelectors.c_2(0.5f)).alpha))
    }

    @Test
    fun platformStateIsSettledOrStored() {
        // The sheet's state is set to 2 directly through SideSheetAccess before the tracker runs.
        val sheet = SideSheetBehavior<View>().also { SideSheetAccess.setStateInternal(it, 2) }
        // Kind 5 settles the sheet at its target, so it ends hidden, with the tracker no longer
        // continuing and no settle counted.
        val tracker = run(5, sheets.SettleTracker(sheet, SideSheetBehavior.STATE_HIDDEN))
        val store = ctx.getSharedPreferences("queue", 0)
        // Kind 13 writes each queued item followed by the separator, so [a, b] with "," is stored
        // as "a,b,".
        run(13, prefs.PersistedQueue(store, "k", ",").apply { queue.addAll(listOf("a", "b")) })
        val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
        val surfaces = ArrayList<Any?>()
        // The proxy records each setVideoSurface argument and writes 0 for null, so a cleared
        // surface shows up in the list.
        val player = proxy(androidx.media3.common.Player::class.java) { name, a -> if (name == "setVideoSurface") surfaces.add(a!![0] ?: 0); null }
        // Kind 20 runs twice, yet only one setVideoSurface(null) is recorded and both surface and
        // texture end null. The second run therefore makes no further player call.
        val holder = run(20, run(20, video.VideoSurfaceHolder(SurfaceTexture(1), Surface(SurfaceTexture(2))).apply { listeners.add(playerui.SurfaceListener(player)) }))
        // Kind 23 records one network change for the active network, and kind 27 leaves the
        // process lifecycle at CREATED.
        assertEquals(listOf(SideSheetBehavior.STATE_HIDDEN, false, 0, "a,b,", 1, Lifecycle.State.CREATED, listOf(0), null, null),
            listOf(sheet.state, tracker.isContinuing, tracker.settles, store.getString("k", null), run(23, connectivity.NetworkMonitor(cm, cm.activeNetwork)).changes,
                run(27, ProcessLifecycleOwner.get()).lifecycle.currentState, surfaces, holder.surface, holder.surfaceTexture))
    }

    @Test
    fun springFramesStepSnapAndEnd() {
        // The handler is installed as the current one before any frame runs.
        val handler = FrameAnimationHandler().also { FrameAnimationHandler.current = it }
        val motion = SpringMotion(SpringModel(1500f, 1f, 100.0), 0f)
        handler.callbacks.add(motion)
        // The first frame publishes the starting value 0 without moving.
        run(24, handler)
        // Advancing the clock by one 16 ms frame gives the next frame a time step, so the spring
        // moves part of the way toward 100.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16))
        val stepped = run(24, handler).let { motion.value }
        // An end request with a pending position makes the next frame snap to 50, mark the motion
        // ended and remove it from the handler's callbacks.
        motion.endRequested = true
        motion.pendingPosition = 50f
        run(24, handler)
        assertTrue(stepped > 0f && stepped < 100f)
        assertEquals(listOf(listOf(0f, stepped, 50f), true, emptyList<Any>()), listOf(motion.published, motion.ended, handler.callbacks))
    }

    @Test
    fun emojiMetadataFailuresReachTheCallback() {
        val results = ArrayList<Any?>()
        val callback = object : callbacks.LoadCallback() {
            override fun onLoaded(repo: androidx.emoji2.text.MetadataRepo) { results.add(repo) }
            override fun onFailed(e: Throwable?) { results.add(e?.message) }
        }
        // Runs kind 26 for a font result with the given status and returns how many clean-ups it
        // registered.
        fun loader(code: Int, cb: callbacks.LoadCallback?) =
            run(26, emoji.FontMetadataLoader(ctx, emoji.FontResult(Uri.parse("content://none/font"), code)).apply { this.callback = cb }).cleanUps
        // Status 0 with no callback registers nothing, and status 1 puts the status in its failure
        // message. Status 0 with a callback fails to open the content URI, which has no provider.
        // Each of the last two registers one clean-up.
        assertEquals(listOf(0, 1, 1, "fetchFonts result is not OK. (1)", "Unable to open file."),
            listOf(loader(0, null), loader(1, callback), loader(0, callback)) + results)
    }

    @Test
    fun workDataRowsAreDeleted() {
        // create(null) opens an in-memory database, here filled with four ids.
        val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE work_data(id TEXT)") }
        listOf("a", "b", "c", "d").forEach { db.execSQL("INSERT INTO work_data VALUES(?)", arrayOf(it)) }
        fun ids() = db.rawQuery("SELECT id FROM work_data", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // The inner kind 4 deletes the listed ids a and b. The outer run passes null and deletes
        // nothing, which leaves c and d.
        val store = run(4, run(4, app.miraren.core.database.h_2(app.miraren.core.database.d_2(null, database.DatabaseSession(db), null, 0, false)), listOf("a", "b")), null)
        // Kind 5 deletes the single given id, and kind 29 then clears the table.
        val left = listOf(ids(), run(5, store, "c").let { ids() })
        run(29, store)
        assertEquals(listOf(listOf("c", "d"), listOf("d"), emptyList()), left + listOf(ids()))
    }

    @Test
    fun activitiesAreStartedOrTheFailureLogged() {
        val app = shadowOf(ctx)
        val first = Intent("power.A")
        // Kind 7 starts only the first intent of the list. The started intent carries NEW_TASK
        // while the list's intent keeps flags 0.
        val started = run(7, arrayListOf(first, Intent("power.B")), ctx).let { app.nextStartedActivity }
        // Kind 6 starts the intent it is given, and nothing else is started after it.
        run(6, ctx, Intent("view").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals(listOf("power.A", Intent.FLAG_ACTIVITY_NEW_TASK, 0, "view", null),
            listOf(started.action, started.flags, first.flags, app.nextStartedActivity.action, app.nextStartedActivity))
        // From here on, unresolvable intents make startActivity throw. Kind 7 then logs under
        // PowerManagerUtils and kind 6 writes one line under IntentUtils.
        app.checkActivities(true)
        run(7, arrayListOf(Intent("power.C")), ctx)
        run(6, ctx, Intent("none").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        assertEquals(listOf("Unable to open the device's power manager", 1),
            listOf(ShadowLog.getLogsForTag("PowerManagerUtils").last().msg, ShadowLog.getLogsForTag("IntentUtils").size))
    }

    @Test
    fun auth0AndImagePickerAnswerTheirCallbacks() {
        val results = ArrayList<Any?>()
        val callback = object : com.auth0.android.callback.Callback<Any?, Auth0Exception> {
            override fun onSuccess(result: Any?) { results.add(result) }
            override fun onFailure(error: Auth0Exception) { results.add(error.message) }
        }
        // The request proxy's execute returns or throws whatever result gives, and all other
        // methods return null.
        fun request(result: () -> Any?) = proxy(com.auth0.android.request.Request::class.java) { name, _ -> if (name == "execute") result() else null }
        // Results are switched onto the main looper, so nothing reaches the callback until the
        // looper is idled.
        val switcher = com.auth0.android.request.internal.a_2(Handler(Looper.getMainLooper()))
        run(10, chat.ChatController(request { "token" }, switcher), callback)
        run(10, chat.ChatController(request { throw Auth0Exception("denied", null) }, switcher), callback)
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        val picker = com.imagepicker.b()
        // The callback throws once the third result is added, which is the picker's success map.
        // The picker then reports an error map with code "others" and the thrown message, and
        // clears its callback.
        picker.X = Callback { args -> results.add((args[0] as ReadableMap).toHashMap()); if (results.size == 3) throw RuntimeException("bad") }
        run(13, picker, listOf(Uri.parse("content://a")))
        val assets = (results[2] as Map<*, *>)["assets"] as WritableArray
        assertEquals(listOf("token", "denied", mapOf("uri" to "content://a"), mapOf("errorCode" to "others", "errorMessage" to "bad"), null),
            listOf(results[0], results[1], assets.getMap(0).toHashMap(), results[3], picker.X))
    }

    @Test
    fun pusherEventsReachTheirListeners() {
        val got = ArrayList<Any?>()
        val errors = CountDownLatch(1)
        val listener = object : ConnectionEventListener, PrivateChannelEventListener {
            override fun onConnectionStateChange(change: ConnectionStateChange) { got.add(change.currentState) }
            override fun onError(message: String?, code: String?, e: Exception?) { got.add(message); errors.countDown() }
            override fun onAuthenticationFailure(message: String?, e: Exception?) { got.add(message) }
            override fun onSubscriptionSucceeded(name: String?) = Unit
            override fun onEvent(event: PusherEvent?) { got.add(event) }
        }
        val event = PusherEvent("e", "c", null, "d")
        // Kinds 14 to 17 route an event, an authentication failure, a state change and a socket
        // error to the matching listener methods.
        run(14, listener, event)
        run(15, com.pusher.client.channel.impl.ChannelImpl("c", Factory()).apply { eventListener = listener }, Exception("auth"))
        run(16, listener, ConnectionStateChange(ConnectionState.CONNECTING, ConnectionState.CONNECTED))
        val socket = com.pusher.client.connection.websocket.WebSocketConnection("ws://localhost", 1000, 1000, 0, 0, null, {}, Factory())
        // The socket error reaches the listener asynchronously, so the test waits on the latch
        // that onError counts down.
        run(17, socket.apply { bind(ConnectionState.ALL, listener) }, Exception("io"))
        errors.await(5, TimeUnit.SECONDS)
        assertEquals(listOf(event, "auth", ConnectionState.CONNECTED, "An exception was thrown by the websocket"), got)
    }

    @Test
    fun cameraEffectSurfacesAreProvidedAndRegistered() {
        val renderer = f0.d_2()
        val processor = f0.c_2(renderer, Runnable::run)
        // With a false flag, the future completes with null.
        assertNull(getFuture(ActionRunner(processor, P.C_2(false))).get())
        val request = P.C0_2(Size(4, 3), P.C_2(true))
        // Kind 20 provides an input surface for the request, and the info listener then runs. The
        // count is read before the result listener releases the surface.
        run(20, processor, request)
        request.infoListener!!.c(P.j_2(true))
        val counted = processor.inputSurfaceCount
        request.resultListener!!.accept(null)
        val out = output(2).also { run(19, processor, it) }
        // After the release no input surface remains. The renderer holds the YUV value and its
        // program texture, and the output from kind 19 is registered once in both the processor
        // and the renderer.
        assertEquals(listOf(1, 0, h0.f_2.YUV, renderer.x, listOf(out), 1),
            listOf(counted, processor.inputSurfaceCount, renderer.D0, renderer.programTexture, processor.outputSurfaces.keys.toList(), renderer.outputSurfaces.size))
        // Closing the output removes it from the processor, which the 0 checked below confirms.
        out.closeListener!!.accept(null)
        val dual = g0.e_2(g0.DualRenderer(), Runnable::run)
        getFuture(ActionRunner(dual, P.C_2(false))).get()
        // Requests flagged true and false fill the primary and secondary input textures, giving
        // two input surfaces, and kind 24 registers one output.
        run(23, dual, P.C0_2(Size(2, 2), P.C_2(false), true))
        run(24, run(23, dual, P.C0_2(Size(2, 2), P.C_2(false), false)), output(3))
        assertEquals(listOf(0, true, true, 2, 1), listOf(processor.outputSurfaces.size, dual.primaryInputTexture != null,
            dual.secondaryInputTexture != null, dual.inputSurfaceCount, dual.outputSurfaces.size))
    }

    @Test
    fun fragmentViewsBackDispatcherAndReferrerFollowTheirHost() {
        val shown = View(ctx)
        val removed = View(ctx)
        val parent = FrameLayout(ctx).apply { addView(removed) }
        // Builds a fragment operation whose fragment reports the given view, with the given target
        // state.
        fun op(state: State, view: View?) = androidx.fragment.app.q_2(n0_2(state, object : Fragment() { override fun getView() = view }))
        // Kind 3 applies the operations to the parent: the visible view is added, the removed view
        // is detached, and the operation without a view is skipped.
        run(3, p(arrayListOf(op(State.VISIBLE, shown), op(State.REMOVED, removed), op(State.GONE, null))), parent)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        // Kind 22 hooks the dispatcher to the activity before creation. After create, the
        // dispatcher's invoked dispatcher is the activity's.
        val back = OnBackPressedDispatcher().also { run(22, controller.get(), it) }
        controller.create()
        val invoked = OnBackPressedDispatcher::class.java.getDeclaredField("invokedDispatcher").apply { isAccessible = true }
        // The bridge takes its client and listener types from these static fields. With the types
        // above, the client reports code 0 synchronously.
        Bridge.clientClass = ReferrerClient::class.java
        Bridge.listenerClass = ReferrerListener::class.java
        val bridge = run(25, Bridge(), ctx)
        // A listener type that the client cannot accept leaves the response code null.
        Bridge.listenerClass = Runnable::class.java
        assertEquals(listOf(listOf(shown), controller.get().onBackInvokedDispatcher, 0, true, null),
            listOf(parent.children.toList(), invoked.get(back), bridge.responseCode, bridge.client is ReferrerClient, run(25, Bridge(), ctx).responseCode))
    }

    @Test
    fun keyboardAnimationEndIsReportedUnlessIgnored() {
        val react = ReactContext(ctx)
        // The callback watches view id 7 with a keyboard height of 300.
        val keyboard = keyboard.KeyboardInsetsCallback(View(ctx).apply { id = 7 }, react, 300.0).apply { animationDuration = 250 }
        val animation = androidx.core.view.WindowInsetsAnimationCompat(8, null, 250)
        // Ending a tracked animation dispatches a move-end event with height 300, progress 1.0 and
        // duration 250. It also calls keyboardDidShow and onUserDrivenAnimationEnded in JS.
        val moved = run(27, keyboard, animation).let { eventdispatch.EventDispatchUtils.dispatched.last() }
        // For an ignored animation nothing is reported. The animation still leaves the ignored
        // set, the duration resets to 0, and with height 0 the keyboard counts as not visible.
        run(27, keyboard.apply { ignoredAnimations.add(animation); animationDuration = 9; height = 0.0 }, animation)
        assertEquals(listOf(listOf("KeyboardController::keyboardDidShow", "onUserDrivenAnimationEnded"), 1, 0, false, 0,
            keyboardevents.KeyboardMoveEvent(1, 7, "topKeyboardMoveEnd", 300.0, 1.0, 250, -1)),
            listOf(react.jsCalls.map { it.args[0] }, keyboard.finished, keyboard.animationDuration, keyboard.keyboardVisible, keyboard.ignoredAnimations.size, moved))
    }

    @Test
    fun sentryShutdownIsHookedAndTimed() {
        val closed = ArrayList<Any?>()
        // Kind 28 closes the executor with the scopes' shutdown timeout.
        run(28, NoOpScopes.getInstance(), proxy(ISentryExecutorService::class.java) { name, a -> if (name == "close") closed.add(a!![0]); null })
        val hook = Thread {}
        val integration = ShutdownHookIntegration(Runtime.getRuntime())
        // The hook thread is injected so the test can later prove it was registered by removing
        // it.
        ShutdownHookIntegration::class.java.getDeclaredField("thread").apply { isAccessible = true }.set(integration, hook)
        // Kind 29 registers the hook with the runtime and records ShutdownHook among Sentry's
        // integrations.
        run(29, integration, io.sentry.android.core.SentryAndroidOptions())
        assertEquals(listOf(listOf(NoOpScopes.getInstance().options.shutdownTimeoutMillis), true, true),
            listOf(closed, Runtime.getRuntime().removeShutdownHook(hook), "ShutdownHook" in SentryIntegrationPackageStorage.getInstance().integrations))
    }
}
