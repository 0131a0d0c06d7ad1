/*
 * Gives app.chat.listener.MessagingEventDispatcher a name inside the app.messaging package.
 */
package app.messaging

typealias MessagingEventDispatcher = app.chat.listener.MessagingEventDispatcher
