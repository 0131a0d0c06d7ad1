/*
 * Lets code in app.screen use app.sunco's tracker under the same name.
 */
package app.screen

typealias VisibleScreenTracker = app.sunco.VisibleScreenTracker
