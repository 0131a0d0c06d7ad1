package app.chat

import app.conversationscreen.ConversationScreenCoordinator

/** R8's merged no-argument lambdas of the conversation screen; [kind] 3 is the header's back click. */
internal class ConversationScreenLambda(val kind: Int, val screen: ConversationScreenCoordinator) : () -> Unit {
    override fun invoke() {
        screen.onBackPressed()
    }
}
