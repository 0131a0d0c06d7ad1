/*
 * Makes app.chat.send's ConversationEvent usable here under the same name.
 */
package events

typealias ConversationEvent = app.chat.send.ConversationEvent
