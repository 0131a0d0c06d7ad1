package guide

/** What the guide article viewer is told. */
enum class ViewerEvent { CLOSE }

/** The guide article viewer's view model: keeps the events it was given. */
class GuideArticleViewerViewModel {
    val events = ArrayList<ViewerEvent>()

    fun onEvent(event: ViewerEvent) {
        events += event
    }
}

/** The guide (help-centre) article viewer. */
class GuideArticleViewer(val guideArticleViewerViewModel: GuideArticleViewerViewModel)
