package app.conversationscreen

/** The conversation screen's coordinator: its [screenState] and what a back click does. */
class ConversationScreenCoordinator(var screenState: ConversationScreenState, @JvmField val onBackPressed: () -> Unit)

/** The screen's state: the [colors] of its theme. */
class ConversationScreenState(val colors: ScreenColors)

/** The theme's primary color and the color drawn on it. */
class ScreenColors(val primaryColor: Int, val onPrimaryColor: Int)
