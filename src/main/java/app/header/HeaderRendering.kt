package app.header

/** A screen header's rendering (what a back click does, and the header's state): the conversation header's. */
typealias HeaderRendering = conversation.ui.ConversationUiConfig
