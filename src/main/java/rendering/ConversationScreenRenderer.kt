package rendering

import zendesk.messaging.android.internal.conversationscreen.ConversationScreenRendering

/** Shows the conversation screen's rendering. */
interface ConversationScreenRenderer : ui.Renderer<ConversationScreenRendering>
