package app.dispatch3

import app.miraren.core.database.h_2

/** A database to open by [name] through [opener]. */
class OpenRequest(@JvmField val opener: h_2, @JvmField val name: String)
