package app.dispatch

import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import java.util.UUID

/** WorkManager's cancel-by-id task (kind 9, the one called): cancels [id]'s work and every work that depends on it. */
class DispatchTask(@Suppress("unused") private val kind: Int, private val runner: WorkManagerImpl, private val id: UUID) : Runnable {
    override fun run() = cancel(runner, id.toString())

    companion object {
        /** Marks [workSpecId] and its dependents cancelled (unless finished), stops it and takes it from the schedulers. */
        fun cancel(runner: WorkManagerImpl, workSpecId: String) {
            val specs = runner.workDatabase.workSpecDao()
            val ids = mutableListOf(workSpecId)
            while (ids.isNotEmpty()) {
                val id = ids.removeAt(ids.size - 1)
                if (specs.getState(id) !in setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED)) specs.setCancelledState(id)
                ids += runner.workDatabase.dependencyDao().getDependentWorkIds(id)
            }
            runner.processor.stopAndCancelWork(workSpecId, WorkInfo.STOP_REASON_CANCELLED_BY_APP)
            runner.schedulers.forEach { it.cancel(workSpecId) }
        }
    }
}
