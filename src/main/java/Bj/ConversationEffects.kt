package Bj

import app.chat.send.ConversationScreenEffect

/** R8's names of the conversation screen's effects and of its fragment. */
typealias W = ConversationScreenEffect
internal typealias Q_2 = app.chat.send.LaunchConversationExtension
internal typealias S_2 = app.chat.send.OpenFileAttachment
typealias l_2 = app.chat.send.ConversationFragment

/** Scroll the message log to its newest message. */
object T_2 : ConversationScreenEffect

/** Start the fragment's scroll job. */
object U_2 : ConversationScreenEffect

/** Stop the fragment's scroll job. */
object V_2 : ConversationScreenEffect

/** R8's names of the conversation screen's handler, view model, the view model's state, its rendering and the typing stop. */
typealias P_2 = app.chat.send.ConversationScreenHandler
typealias J0_2 = app.chat.send.ConversationViewModel
typealias l0_2 = app.chat.send.ChatState
typealias Z_2 = zendesk.messaging.android.internal.conversationscreen.ConversationScreenRendering
typealias P0_2 = app.chat.send.TypingStop
