package workrunner

import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import persistence.Database

/** WorkManager's log tag for a worker's run. */
object WorkLogTag {
    const val TAG = "WM-WorkerWrapper"
}

/** How a worker's run ended. */
sealed class WorkerEvent

class WorkerFinishedEvent(@JvmField val result: ListenableWorker.Result) : WorkerEvent()

class WorkerFailedEvent(@JvmField val result: ListenableWorker.Result) : WorkerEvent()

class WorkerInterruptedEvent(@JvmField val reason: Int) : WorkerEvent()

/** Runs work-database tasks. */
object WorkDatabaseUtils {
    /** Runs [task] on [db], in a transaction when [inTransaction]; [readOnly] only tells that it writes nothing. */
    @JvmStatic
    fun perform(db: Database, readOnly: Boolean, inTransaction: Boolean, task: (Database) -> Any?): Any? {
        if (!inTransaction) return task(db)
        db.beginTransaction()
        try {
            return task(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}

/** The worker a run is for: its class, whether it is periodic, and whether it was interrupted. */
class WorkDefinition(@JvmField val workerClassName: String, private val periodic: Boolean, @JvmField val interrupted: Boolean?) {
    fun isPeriodic() = periodic
}

/** A run of work [workId] on WorkManager's [database], with its stores of specs, dependencies and progress. */
class WorkerRunParams(
    database: WorkDatabase,
    @JvmField val definition: WorkDefinition,
    @JvmField val workId: String,
) {
    @JvmField val workDatabase = Stores(database)
    @JvmField val specStore = SpecStore(database)
    @JvmField val dependencyStore = DependencyStore(database)
    @JvmField val description = "Work [ id=$workId, tags={ ${definition.workerClassName} } ]"

    /** Puts the work back in the queue: ENQUEUED, unscheduled, with [reason] as its stop reason. */
    fun reschedule(reason: Int) {
        specStore.setState(WorkInfo.State.ENQUEUED, workId)
        specStore.setLastEnqueueTime(System.currentTimeMillis(), workId)
        specStore.setStopReason(reason, workId)
        specStore.markScheduled(-1L, workId)
    }

    /** Starts a periodic work's next period. */
    fun resetPeriodic() {
        specStore.setState(WorkInfo.State.ENQUEUED, workId)
        specStore.setLastEnqueueTime(System.currentTimeMillis(), workId)
        specStore.markScheduled(-1L, workId)
    }

    /** Marks the work and everything that depends on it FAILED. */
    fun markFailed(result: ListenableWorker.Result) {
        val ids = ArrayDeque(listOf(workId))
        while (ids.isNotEmpty()) {
            val id = ids.removeFirst()
            specStore.setState(WorkInfo.State.FAILED, id)
            ids.addAll(dependencyStore.getDependents(id))
        }
    }

    class Stores(private val db: WorkDatabase) {
        fun progressStore() = ProgressStore(db.openHelper.writableDatabase)
    }

    class ProgressStore(@JvmField val database: Database)

    class SpecStore(private val db: WorkDatabase) {
        @JvmField val database: Database = db.openHelper.writableDatabase

        fun getState(id: String): WorkInfo.State? = db.workSpecDao().getState(id)

        fun setState(state: WorkInfo.State, id: String) = db.workSpecDao().setState(state, id)

        fun setLastEnqueueTime(time: Long, id: String) = db.workSpecDao().setLastEnqueueTime(id, time)

        fun setStopReason(reason: Int, id: String) = db.workSpecDao().setStopReason(id, reason)

        fun markScheduled(time: Long, id: String) = db.workSpecDao().markWorkSpecScheduled(id, time)
    }

    class DependencyStore(private val db: WorkDatabase) {
        @JvmField val database: Database = db.openHelper.writableDatabase

        fun getDependents(id: String): List<String> = db.dependencyDao().getDependentWorkIds(id)
    }
}
