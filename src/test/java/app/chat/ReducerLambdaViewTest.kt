/*
 * Runs ReducerLambda tags that act on camera frame metadata, coroutine signals, a camera
 * controller, a SQLite database and a screen toolbar, and checks the resulting state. Each test
 * builds the captured object, invokes the lambda with the argument its tag takes, and then
 * inspects that object. Robolectric provides the application context that is used to open a real
 * in-memory database.
 */
package app.chat

import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CaptureResult
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.camera.ActiveCamera
import app.camera.ActiveCameraChanged
import app.camera.CameraController
import app.camera.CameraSessionHandle
import app.camera.FrameMetadata
import app.events.EventSink
import app.icons.IconLoadFailed
import app.icons.IconLoaded
import app.persistence.DatabaseOpener
import app.screens.ScreenHeaderToolbar
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ReducerLambda's tags on Android views, the camera pipe and the database. */
@RunWith(RobolectricTestRunner::class)
class ReducerLambdaViewTest {
    /**
     * The Robolectric application, which the SQLite open helper configuration needs.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun frameMetadataMatchesWhenEachKeyHasAListedValue() {
        // The frame reports AE state 2 and AF state 4.
        val frame = FrameMetadata(mapOf(CaptureResult.CONTROL_AE_STATE to 2, CaptureResult.CONTROL_AF_STATE to 4))
        // Tag 20 captures a map from each key to its allowed values and is tested against this one
        // frame.
        val match = { expected: Map<CaptureResult.Key<*>, List<Any?>> -> ReducerLambda(20, expected).invoke(frame) }
        // 2 is in [2, 3] and 4 is in [4], so every key matches.
        assertEquals(true, match(mapOf(CaptureResult.CONTROL_AE_STATE to listOf(2, 3), CaptureResult.CONTROL_AF_STATE to listOf(4))))
        // AF state 4 is not in [2], and one failing key makes the result false.
        assertEquals(false, match(mapOf(CaptureResult.CONTROL_AE_STATE to listOf(2), CaptureResult.CONTROL_AF_STATE to listOf(2))))
        // A key the frame does not contain also counts as no match.
        assertEquals(false, match(mapOf(CaptureResult.FLASH_STATE to listOf(0))))
        // An empty map has no key that can fail, so it matches.
        assertEquals(true, match(emptyMap()))
    }

    @Test
    fun cameraSignalsCompleteAndTheActiveCameraIsEmitted() {
        val signal = CompletableDeferred<Unit>()
        // Tag 9 completes the deferred, whatever value it is given.
        ReducerLambda(9, signal).invoke("anything")
        val session = CameraSessionHandle()
        // Tag 10 completes the session's closed signal.
        ReducerLambda(10, session).invoke(null)
        assertTrue(signal.isCompleted && session.closedSignal.isCompleted)

        val events = ArrayList<Any?>()
        val camera = ActiveCamera()
        // Tag 11 wraps the camera in ActiveCameraChanged and passes it to the controller's event
        // sink.
        ReducerLambda(11, CameraController(EventSink { events.add(it) })).invoke(camera)
        assertEquals(listOf(ActiveCameraChanged(camera)), events)
    }

    @Test
    fun openedDatabaseBecomesTheOpenersConnection() {
        // A version 1 callback with empty create and upgrade hooks, since the test needs no
        // schema.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        // A null name makes the open helper create an in-memory database.
        val db = FrameworkSQLiteOpenHelperFactory()
            .create(SupportSQLiteOpenHelper.Configuration.builder(app).name(null).callback(callback).build()).writableDatabase
        val opener = DatabaseOpener()
        ReducerLambda(22, opener).invoke(db)
        // The opener holds the very same instance, not a copy or a wrapper.
        assertSame(db, opener.connection)
    }

    @Test
    fun loadedBackIconIsSetAndOneUpdateScheduled() {
        val toolbar = ScreenHeaderToolbar()
        // A failed load sets no icon and schedules nothing.
        ReducerLambda(23, toolbar).invoke(IconLoadFailed)
        assertNull(toolbar.backButtonIcon)
        assertFalse(toolbar.updateScheduled)
        val icon = ColorDrawable(0xFF0000)
        // A loaded icon becomes the back button icon, and one update is scheduled.
        ReducerLambda(23, toolbar).invoke(IconLoaded(icon))
        assertSame(icon, toolbar.backButtonIcon)
        assertTrue(toolbar.updateScheduled)
    }
}
