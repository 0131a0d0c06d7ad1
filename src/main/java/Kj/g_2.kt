package Kj

/** R8's name of the conversations list screen. */
internal typealias g_2 = ui.conversationslist.ConversationsListFragment
