package Ij

/** R8's names of the message log's runnables and layout listener. */
typealias d_2 = app.messagelog.ScrollToPositionRunnable
typealias k_2 = app.messagelog.DeferredLogUpdate
typealias j_2 = app.messagelog.LayoutChangeListener
