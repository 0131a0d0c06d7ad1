/*
 * Drives SwitchingFunction(kind, a, b)(p) across its kinds, wiring real or hand-made collaborators
 * into a and b, passing p and asserting on what changed. Futures and deferreds check how
 * completion, failure and cancellation are passed on. The work cases write rows through a
 * DbConnection over an in-memory SQLite database that has bare tables. The drawing, focus and
 * scroll cases read back recording fakes. The messaging cases check the renderings the function
 * returns and end against a started MessagingBackend, which is closed in finally.
 */
package app.dispatch

import android.content.pm.*
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.sqlite.db.SupportSQLiteDatabase as Db
import androidx.sqlite.db.SupportSQLiteOpenHelper.*
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.Data
import androidx.work.WorkInfo
import animation.*
import app.action.ActionType
import app.chat.send.ChatState
import app.chat.webview.ReplyType
import app.chat.extension.SourceType
import app.source.LinkOpener
import app.ui.LoadMoreStatus
import button.ButtonRendering
import conversation.ConversationInfo
import dbdriver.DbConnection
import events.*
import focus.FocusTarget
import focusevents.FocusEvent
import form.view.*
import formviews.*
import graphics.*
import images.*
import input.FocusRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import layout.NodeDrawTarget
import loadmore.*
import messagelist.MessageListView
import messages.FormRendering
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import registry.*
import screens.*
import scrolling.*
import uiconfig.*
import units.Speed
import workdb.*
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/** SwitchingFunction's kinds, a test a purpose group. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class SwitchingFunctionTest {
    /**
     * p is the single invocation argument; kinds that need none take the null default.
     */
    private fun run(kind: Int, a: Any?, b: Any?, p: Any? = null) = SwitchingFunction(kind, a, b)(p)

    @Test
    fun futuresListenersAndEvents() {
        // Already completed with "v", so kind 0 can pass its result on at once.
        val done = CompletableDeferred<Any?>("v")
        // Kind 0 with a null p completes getFuture's completer with the deferred's value; the
        // lambda's own return value only serves as the future's tag.
        assertEquals("v", getFuture<Any?> { run(0, it, done); "" }.get())
        // A CancellationException passed as p cancels the future instead of delivering the value.
        assertTrue(getFuture<Any?> { run(0, it, done, CancellationException()); "" }.isCancelled)
        val to = List(3) { CompletableDeferred<Any?>() }
        // Kind 1 copies done into to[i] according to p: null completes it with the value, an
        // exception fails it, and a CancellationException cancels it.
        listOf(null, IllegalStateException("x"), CancellationException()).forEachIndexed { i, e -> run(1, done, to[i], e) }
        // getCompleted would throw if to[0] had not completed with a value.
        assertEquals(listOf("v", "x", true), listOf(to[0].getCompleted(), to[1].getCompletionExceptionOrNull()?.message, to[2].isCancelled))
        val listener = Listener {}
        val listeners = ListenerRegistry().apply { registry.add(listener) }
        // Kind 9 removes the given listener from the registry; the empty registry is checked in
        // the final assertion.
        run(9, listeners, listener)
        val got = ArrayList<Any?>()
        val (event, signal) = Event("start") to Signal("stop")
        // Kinds 10 and 15 each pass their one object to the emitter's subscriber.
        listOf(10 to event, 15 to signal).forEach { (kind, e) -> run(kind, Emitter(listOf { got.add(it) }), e) }
        // Kind 27 hands the event's text to the lambda, not the event itself.
        run(27, { text: Any? -> got.add(text) }, TextEvent("hi"))
        // Order matters: event, signal, then the text, with the registry's emptiness appended
        // last.
        assertEquals(listOf(event, signal, "hi", true), got + listeners.registry.isEmpty())
    }

    @Test
    fun workRowsAreWrittenOnTheConnection() {
        // No name is given, so the database lives in memory and onCreate builds it on first use.
        val db = FrameworkSQLiteOpenHelperFactory().create(Configuration.builder(getApplication()).callback(object : Callback(1) {
            // The tables carry only the columns that the kinds write and the final query reads,
            // with no types or keys.
            override fun onCreate(db: Db) = listOf("workspec(id, state, output)", "Dependency(work_spec_id, prerequisite_id)", "WorkTag(tag, work_spec_id)",
                "Preference(key, long_value)", "WorkProgress(work_spec_id, progress)", "SystemIdInfo(work_spec_id, generation, system_id)").forEach { db.execSQL("CREATE TABLE $it") }
            // The database stays at version 1, so onUpgrade does nothing.
            override fun onUpgrade(db: Db, old: Int, new: Int) = Unit
        }).build()).writableDatabase
        // The kinds take the connection as p, so every write below goes through c into this
        // database.
        val c = DbConnection(db)
        // One int in Data, used both as progress and as output, so both blobs decode to 4.
        val data = Data.Builder().putInt("n", 4).build()
        // Kind 6 updates an existing row, so the work spec must be inserted first.
        db.execSQL("INSERT INTO workspec(id, state) VALUES ('w', 0)")
        // Each pair gives a kind, the DAO passed as a and the row passed as b; the Prerequisite's
        // 5 ends up in Preference, as the read-back shows.
        listOf(2 to DependencyDao() to Dependency("w", "p"), 3 to WorkTagDao() to WorkTag("t", "w"), 4 to PrerequisiteDao() to Prerequisite("k", 5L),
            5 to ProgressDao() to Progress("w", data), 8 to AlarmDao() to Alarm("w", 3, 1)).forEach { (kd, row) -> run(kd.first, kd.second, row, c) }
        // Kind 6 returns the number of rows it updated: 1 for the existing "w", 0 for an unknown
        // id.
        assertEquals(listOf(1, 0), listOf(run(6, WorkInfo.State.SUCCEEDED, "w", c), run(6, WorkInfo.State.FAILED, "none", c)))
        // Kind 7 stores data as the output of work spec "w".
        run(7, data, "w", c)
        // Each of the six tables holds one row, so their cross join yields exactly one row to
        // read.
        val row = db.query("SELECT prerequisite_id, tag, long_value, system_id, generation, state, output, progress FROM Dependency, WorkTag, Preference, SystemIdInfo, workspec, WorkProgress")
            .use { it.moveToFirst(); List(8) { i -> if (i < 6) it.getString(i) else Data.fromByteArray(it.getBlob(i)).getInt("n", 0) } }
        // state reads "2", the value stored for SUCCEEDED; generation 3 and system id 1 come from
        // Alarm("w", 3, 1); both blobs decode to 4.
        assertEquals(listOf("p", "t", "5", "1", "3", "2", 4, 4), row)
    }

    @Test
    fun composeDrawingFocusAndScrolling() {
        // One path and style pair is drawn through two kinds and must reach the target the same
        // way both times.
        val (path, style, target) = Triple(PaintParams(), PaintStyle(), NodeDrawTarget())
        run(11, path, style, target)
        // Kind 12 unwraps the PaintLayer to its path, so both kinds record the same pair.
        run(12, PaintLayer(path), style, target)
        assertEquals(listOf(path to style, path to style), target.drawn)
        var asked = 0
        // The target accepts only the second request it is asked about, and never an event.
        val focus = object : FocusTarget { override fun accepts(request: FocusRequest) = ++asked == 2; override fun acceptsEvent(event: FocusEvent) = false }
        val handled = Ref.BooleanRef()
        // The results are true, false, false while only the second request is accepted, so once a
        // request is accepted the shared handled ref keeps later results false.
        assertEquals(listOf(true, false, false), List(3) { run(13, FocusRequest(), handled, focus) })
        // asked reaching 3 shows each kind 13 call asked the target; kind 14 with a fresh ref
        // returns true though the target refuses the event.
        assertEquals(listOf(3, true), listOf(asked, run(14, FocusEvent(), Ref.BooleanRef(), focus)))
        val loader = ArticleLoader().apply { requests.add(ArticleResult()) }
        // Kind 17 removes the given result from the loader's requests, leaving the list empty.
        run(17, loader, loader.requests[0])
        // Speed.pack packs the two velocity components 3f and 5f into one value.
        val (animator, adjuster, velocity) = Triple(ScrollAnimator(), ScrollAdjuster(), Speed.pack(3f, 5f))
        // Kind 18 on a vertical pager sets the animator velocity to 10, the vertical 5 times the
        // controller's 2.
        run(18, ScrollHolder(ScrollController(animator, 2f)), ArticlePager(ScrollAxis.Vertical), DragDelta(velocity))
        // Kind 19 on a horizontal axis with a reversed drag gives an amount of -3, the horizontal
        // 3 negated.
        run(19, adjuster, ScrollSettings(ScrollAxis.Horizontal), DragDelta(velocity, reversed = true))
        val momentum = ScrollMomentum().apply { pendingDelta = 4f }
        var delta = 0f
        // Kind 20 hands pendingDelta 4 to the lambda and resets it to 0.
        run(20, momentum, { d: Float -> delta = d }, 0L)
        assertEquals(listOf(0, 10f, -3f, 4f, 0f), listOf(loader.requests.size, animator.velocity, adjuster.amount, delta, momentum.pendingDelta))
    }

    @Test
    fun insetsSearchSkipsCurrentAndExcludedUnlessInactive() {
        // Both entries are built the same way and differ only in their activity state.
        val (top, inactive) = listOf(ActivityState.ON_TOP, ActivityState.INACTIVE).map { ActivityEntry(ScreenInfo(it)) }
        // The ON_TOP entry is the current node.
        val current = Ref.ObjectRef<InsetsNode?>().apply { element = top }
        // Kind 21 returns true for a node outside the array, false for the current top, and true
        // for the excluded entry because it is inactive.
        assertEquals(listOf(true, false, true), listOf(InsetsNode(), top, inactive).map { run(21, current, InsetsTarget(arrayOf(inactive, top)), it) })
    }

    @Test
    fun messagingStateRenderingsAndFileOpening() {
        val context = getApplication()
        // Kind 22 builds a form rendering that carries the text and takes both colors from
        // FormColors(5).
        val form = (run(22, FormView(FormTheme(FormColors(5))), "Hi") as FormRendering).state
        // The container's form supplies the field id f1 that appears in the rendered state.
        val container = FormContainerView(context).apply { this.form = FieldForm(FieldConfig("f1")) }
        // Kind 23 combines the response's label and value with the container's field id into the
        // state.
        val field = (run(23, FieldResponse("Name", "Ann"), container, FieldRendering(null)) as FieldRendering).state
        assertEquals(listOf("Hi", 5, 5, FieldState("Name", "f1", "Ann")), listOf(form.text, form.textColor, form.backgroundColor, field))
        // Kind 24's onClick hands the form view to the button callback, which makes it the first
        // entry in got.
        val formView = ConversationFormView(context)
        val got = ArrayList<Any?>()
        (run(24, formView, FormButton { got.add(it) }, ButtonRendering()) as ButtonRendering).onClick()
        // Kind 25 passes the list to the lambda and the list's size, 1, to the options callback.
        run(25, { l: List<Any?> -> got.add(l) }, OptionsState { got.add(it.size) }, listOf("a"))
        // Kind 26 parses the URL string into the state's uri and takes the tint from
        // ImageConfig(7).
        val image = (run(26, "https://x/a.png", ImageConfig(7), ImageRendering(ImageState())) as ImageRendering).state
        got.addAll(listOf(image.uri.toString(), image.tintColor))
        val opener = object : LinkOpener {
            // Records every argument so that kind 28's call can be checked in order.
            override fun openUri(uri: String, urlSource: ActionType?, shouldDismiss: Boolean, sourceType: SourceType) { got.addAll(listOf(uri, urlSource, shouldDismiss, sourceType)) }
        }
        // A local conversation whose flow holds "survey" makes kind 28 open the URI with FILE,
        // dismissal true and the SURVEY reply type.
        run(28, opener, ConversationInfo(MutableStateFlow("survey"), local = true), "file:///f")
        assertEquals(listOf(formView, listOf("a"), 1, "https://x/a.png", 7, "file:///f", ActionType.FILE, true, ReplyType.SURVEY), got)
        // The list's retry callback clears got, so the later size of 0 shows that onRetry reached
        // it.
        val list = MessageListView { got.clear() }
        // Kind 29 with LOADING drops the label "l", keeps 2 and 9 and sets the status to LOADING.
        val loadMore = run(29, list, LoadMoreConfig(LoadMoreType.LOADING), LoadMoreRendering(LoadMoreState("l", 2, 9))) as LoadMoreRendering
        loadMore.onRetry()
        assertEquals(listOf(LoadMoreState(null, 2, 9, LoadMoreStatus.LOADING), 0), listOf(loadMore.state, got.size))
        // Kind 99 still returns a LoadMoreRendering, whose status follows the NONE config.
        assertEquals(LoadMoreStatus.NONE, (run(99, list, LoadMoreConfig(LoadMoreType.NONE), loadMore) as LoadMoreRendering).state.status)
        // The backend has to be started before a conversation can be opened, and it is closed in
        // finally.
        val server = backend.MessagingBackend().apply { start() }
        try {
            // The coordinator of the returned fragment is the handler kind 16 takes.
            val handler = MessagingActivityTest.openConversation(server, "Hi").second.coordinator!!
            // Camera support comes from this system feature and shows up as cameraSupported.
            val packages = shadowOf(context.packageManager).apply { setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true) }
            // The first state is computed before any app can handle the gallery intent.
            val state = run(16, handler, ChatState(composerText = "x")) as ChatState
            // Registering an activity for the gallery intent lets the second call enable
            // attachments.
            packages.addResolveInfoForIntent(handler.attachmentIntents.galleryIntent(), ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "f"; name = "P" } })
            // attachmentsEnabled is false at first and true once the gallery intent resolves; the
            // composer text is kept.
            assertEquals(listOf(false, true, false, "x", true), state.run { listOf(attachmentsEnabled, cameraSupported, loaderEnabled, composerText, (run(16, handler, this) as ChatState).attachmentsEnabled) })
        } finally {
            MessagingActivityTest.closeClient(server)
        }
    }
}
