package app.persistence

import app.database.DatabaseConnection

/** Opens a database; [connection] is the open database once it is there. */
class DatabaseOpener {
    var connection: DatabaseConnection? = null
}
