package overscroll

import locals.LocalKey

/** The local that carries the overscroll settings; none by default, so no overscroll is drawn. */
object OverscrollLocal {
    val key = LocalKey(null)
}
