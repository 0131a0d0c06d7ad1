package app.pager

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.state.IntStateHolder

/** A pager that drags move by whole pages. */
class PagerController(@JvmField val position: PagerPosition)

/**
 * A pager's [pageCount] pages of [pageSizePx] pixels each, the page shown ([currentPage]) and the
 * page that a drag asks for ([targetPage]).
 */
class PagerPosition(private val pageSizePx: Int, private val pageCount: Int, page: Int) {
    val currentPage: State<IntStateHolder> = mutableStateOf(IntStateHolder(page))
    val targetPage = IntStateHolder(page)

    fun pageSize() = pageSizePx

    /** [page] held within the pager's pages. */
    fun coercePage(page: Int) = page.coerceIn(0, pageCount - 1)
}
