/*
 * Lets this package name the chat listener's MessagingEventDispatcher directly.
 */
package app.dispatcher

typealias MessagingEventDispatcher = app.chat.listener.MessagingEventDispatcher
