// Name for DataStore's Preferences, handed on to it.
package preferences

typealias Preferences = androidx.datastore.preferences.core.Preferences
