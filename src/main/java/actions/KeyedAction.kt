package actions

import androidx.work.Data
import persistence.Database

/** R8's merged write on WorkManager's database; kind 7 stores [value] as work [key]'s output. */
class KeyedAction(@JvmField val kind: Int, @JvmField val value: Any?, @JvmField val key: String) : (Database) -> Any? {
    override fun invoke(db: Database): Any? =
        db.update("workspec", 0, android.content.ContentValues().apply { put("output", Data.toByteArrayInternalV1(value as Data)) }, "id = ?", arrayOf(key))
}
