/*
 * Gives the conversations list fragment a name in this package, visible only within this module.
 */
package app.chat.list

internal typealias ConversationListFragment = ui.conversationslist.ConversationsListFragment
