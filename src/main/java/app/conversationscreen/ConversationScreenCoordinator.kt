package app.conversationscreen

import app.miraren.imageviewer.ImageViewerView

/**
 * The screen a header is drawn for (ReducerLambda kind 7): the image viewer's [view]. Its current
 * rendering gives the header's colours ([screenState]) and what a back click does.
 */
class ConversationScreenCoordinator(private val view: ImageViewerView) {
    val screenState get() = view.state.state.let { ConversationScreenState(ScreenColors(it.toolbarColor, it.statusBarColor)) }

    fun onBackPressed() = view.state.onBackPressed()
}

/** The screen's state: the [colors] of its header. */
class ConversationScreenState(val colors: ScreenColors)

/** The header's background colour and the colour drawn on it (the viewer's toolbar and theme primary colours). */
class ScreenColors(val primaryColor: Int?, val onPrimaryColor: Int?)
