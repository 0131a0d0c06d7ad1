package carousel

import zendesk.carousel.CarouselAction

/** A card's postback button; a primary one stands out. */
class ActionButtonItem(id: String, title: String, clickListener: Function1<*, *>, val isPrimary: Boolean) :
    CarouselAction(id, title, clickListener, false)

/** The carousel mapper's names for a card's action and the carousel's look. */
typealias CardAction = CarouselAction
typealias SimpleActionItem = CarouselAction
typealias CardRendering = zendesk.carousel.CarouselRendering
