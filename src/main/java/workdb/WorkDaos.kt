/*
 * Inserts rows into the work database's tables: each DAO's InsertAdapter prepares its SQL on the
 * given connection, binds the entity, steps once, and `use` closes the statement. Dependency and
 * WorkTag rows use INSERT OR IGNORE, so a duplicate leaves the existing row; the others use INSERT
 * OR REPLACE, so a conflicting row is overwritten.
 */
package workdb

import androidx.work.Data
import dbdriver.DbConnection
import dbdriver.DbStatement

/** Inserts one entity with [sql], its columns bound by [bind]. */
class InsertAdapter<T>(private val sql: String, private val bind: (DbStatement, T) -> Unit) {
    fun insert(connection: DbConnection, entity: T) {
        // Parameter indexes start at 1 and follow the column list's order.
        connection.prepare(sql).use { bind(it, entity); it.step() }
    }
}

class DependencyDao {
    val insertAdapter = InsertAdapter<Dependency>("INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)") { s, e ->
        s.bindText(1, e.workSpecId)
        s.bindText(2, e.prerequisiteId)
    }
}

class WorkTagDao {
    val insertAdapter = InsertAdapter<WorkTag>("INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)") { s, e ->
        s.bindText(1, e.tag)
        s.bindText(2, e.workSpecId)
    }
}

class PrerequisiteDao {
    val insertAdapter = InsertAdapter<Prerequisite>("INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)") { s, e ->
        s.bindText(1, e.key)
        // A null value stores NULL in long_value.
        e.value?.let { s.bindLong(2, it) } ?: s.bindNull(2)
    }
}

class ProgressDao {
    val insertAdapter = InsertAdapter<Progress>("INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)") { s, e ->
        s.bindText(1, e.workSpecId)
        // Progress is stored as Data's serialized bytes.
        s.bindBlob(2, Data.toByteArrayInternalV1(e.progress))
    }
}

class AlarmDao {
    val insertAdapter = InsertAdapter<Alarm>("INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)") { s, e ->
        s.bindText(1, e.workSpecId)
        s.bindLong(2, e.generation.toLong())
        s.bindLong(3, e.systemId.toLong())
    }
}
