/*
 * AnimatorDurationScaleProvider is a coroutine context element stored under the
 * MotionDurationScale key, and its scaleFactor mirrors the system animator duration setting. It
 * needs a coroutineScope before the first read and follows later changes through content-change
 * notifications handled on the main dispatcher. ScopedJobsViewModel holds lists of ScopedJob by
 * int key; when its ViewModelStore is cleared, it cancels their pending work and notifies their
 * tracker.
 */
package app.runtime

import android.provider.Settings
import androidx.collection.mutableObjectListOf
import androidx.compose.ui.MotionDurationScale
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.compose.ComposeHost
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import scopes.LaunchScope
import snapshots.CancellableTask
import tracking.JobTracker
import kotlin.coroutines.EmptyCoroutineContext

/** The animator duration scale that follows the system setting, and the view model that cancels its jobs. */
@RunWith(RobolectricTestRunner::class)
class RuntimeStateTest {
    @Test
    fun scaleFollowsTheAnimatorDurationSetting() {
        val context = RuntimeEnvironment.getApplication()
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
        val provider = AnimatorDurationScaleProvider(context)
        // The provider is found under the MotionDurationScale key, so it is its own key's element.
        assertSame(provider, (EmptyCoroutineContext + provider)[MotionDurationScale])
        // Reading the factor before a coroutineScope is set throws.
        assertThrows(IllegalStateException::class.java) { provider.scaleFactor }

        provider.coroutineScope = LaunchScope(Dispatchers.Main)
        assertEquals(0.5f, provider.scaleFactor)
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 2f)
        // Writing the setting alone is not observed; the change notification on its URI triggers
        // the update.
        context.contentResolver.notifyChange(Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), null)
        // The update runs on the main dispatcher, so the looper must be idled before reading.
        ComposeHost.idleMainLooper()
        assertEquals(2f, provider.scaleFactor)
        ComposeHost.idleMainLooper()
    }

    @Test
    fun clearingTheViewModelCancelsEveryJob() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[ScopedJobsViewModel::class.java]
        val tracker = JobTracker()
        var notified = 0
        tracker.listeners += { notified++ }
        var cancelled = 0
        // Twenty jobs share one tracker, and only the ten with even indexes get pending work.
        val jobs = (0 until 20).map { i -> ScopedJob(ScopedJob.Owner(tracker)).apply { if (i % 2 == 0) pendingWork = CancellableTask { cancelled++ } } }
        // Keys 0, 7, …, 63 each hold two jobs.
        jobs.chunked(2).forEachIndexed { key, pair -> viewModel.jobs.put(key * 7, mutableObjectListOf(*pair.toTypedArray())) }
        store.clear()
        assertEquals(10, cancelled)
        // The tracker is notified once per job, with or without pending work.
        assertEquals(20, notified)
        assertTrue(jobs.all { it.pendingWork == null } && tracker.disposed && !tracker.active)
    }
}
