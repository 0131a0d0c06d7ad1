// Stand-in: androidx.sqlite's framework database wrapper (renamed), with its lazily found hidden
// SQLiteDatabase.getThreadSession method (DependencyProvider index 13).
package sqlite

import app.conversation.model.DependencyProvider

object SqliteDatabaseWrapper {
    @JvmField val getThreadSessionMethod: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, DependencyProvider(13))
}
