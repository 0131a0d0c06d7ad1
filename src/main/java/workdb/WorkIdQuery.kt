package workdb

import persistence.Database

/**
 * R8's merged query on WorkManager's database for work [workId]: kind 2 tells whether all its
 * prerequisites succeeded; kind 6 deletes its progress.
 */
class WorkIdQuery(@JvmField val workId: String, @JvmField val kind: Int) : (Database) -> Any? {
    override fun invoke(db: Database): Any? = when (kind) {
        2 -> db.query(
            "SELECT COUNT(*) = 0 FROM dependency WHERE work_spec_id = ? AND prerequisite_id IN (SELECT id FROM workspec WHERE state != 2)",
            arrayOf(workId),
        ).use { it.moveToFirst() && it.getInt(0) != 0 }
        else -> db.delete("WorkProgress", "work_spec_id = ?", arrayOf(workId))
    }
}
