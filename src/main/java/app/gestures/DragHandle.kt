package app.gestures

/** The drag gesture that a pager's drag lambda is made for; the lambda keeps only the pager. */
class DragHandle
