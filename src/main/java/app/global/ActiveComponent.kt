/*
 * Reads the active component that a Messaging instance currently holds.
 */
package app.global

import app.core.Messaging

fun Messaging.getActiveComponent() = activeComponent
