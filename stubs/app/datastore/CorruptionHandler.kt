// A name of DataStore's ReplaceFileCorruptionHandler for preferences, handed on to it.
package app.datastore

typealias CorruptionHandler = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>
