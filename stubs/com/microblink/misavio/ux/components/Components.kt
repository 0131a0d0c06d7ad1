// Stand-ins: Microblink's BlinkID error-dialog and help-screen Compose files (not served), under their R8
// member names (each gives Unit) and the names the help-screen lambdas call: a pager of the pages' texts with
// back/next and a page indicator, built from those lambdas and called with the composer as a value.
package com.microblink.misavio.ux.components

import D1.a_2
import U0.composeIn
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.microblink.blinkid.ux.components.HelpScreenContentFunction
import com.microblink.blinkid.ux.components.HelpScreenItemFunction
import com.microblink.blinkid.ux.components.HelpScreenThunk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ErrorDialogKt {
    @JvmStatic fun h(): Any = Unit
    @JvmStatic fun i(): Any = Unit
    @JvmStatic fun k(): Any = Unit
    @JvmStatic fun l(): Any = Unit
    @JvmStatic fun m(): Any = Unit
}

object HelpScreensKt {
    @JvmStatic fun e(): Any = Unit
    @JvmStatic fun l(): Any = Unit

    @JvmStatic fun helpPage(pages: List<*>, alignment: a_2?, modifier: Modifier, scope: PagerScope, page: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Text(pages[page].toString(), modifier, style = MaterialTheme.typography.headlineSmall) }

    @JvmStatic fun compactHelpPage(pages: List<*>, alignment: a_2?, modifier: Modifier, scope: PagerScope, page: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { Text(pages[page].toString(), modifier, style = MaterialTheme.typography.bodySmall) }

    @JvmStatic fun pageIndicator(pagerState: PagerState, scope: RowScope, composer: Composer, changed: Int): Any =
        composeIn(composer) { Text((0 until pagerState.pageCount).joinToString("") { if (it == pagerState.currentPage) "●" else "○" }) }

    @JvmStatic fun pageNavigation(pagerState: PagerState, scope: RowScope, composer: Composer, changed: Int): Any =
        composeIn(composer) { Text("${pagerState.currentPage + 1} / ${pagerState.pageCount}") }

    @JvmStatic fun showNextPage(pagerState: PagerState, scope: CoroutineScope, onPageChange: Function1<Any?, Any?>, page: MutableState<Any?>): Any =
        showPage(pagerState, scope, onPageChange, page, pagerState.currentPage + 1)

    @JvmStatic fun showPreviousPage(pagerState: PagerState, scope: CoroutineScope, onPageChange: Function1<Any?, Any?>, page: MutableState<Any?>): Any =
        showPage(pagerState, scope, onPageChange, page, pagerState.currentPage - 1)

    private fun showPage(pagerState: PagerState, scope: CoroutineScope, onPageChange: Function1<Any?, Any?>, page: MutableState<Any?>, to: Int): Any {
        val target = to.coerceIn(0, pagerState.pageCount - 1)
        page.value = target
        onPageChange(target)
        return scope.launch { pagerState.scrollToPage(target) }
    }

    @JvmStatic fun restartHelpPager(modifier: Modifier, pagerState: PagerState, pages: List<*>, alignment: a_2?, changedFlags: Int, defaultFlags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { HelpPager(modifier, pagerState, pages, alignment, 0) }

    @JvmStatic fun restartCompactHelpPager(modifier: Modifier, pagerState: PagerState, pages: List<*>, alignment: a_2?, changedFlags: Int, defaultFlags: Int, composer: Composer, changed: Int): Any =
        composeIn(composer) { HelpPager(modifier, pagerState, pages, alignment, 1) }

    @androidx.compose.runtime.Composable
    private fun HelpPager(modifier: Modifier, pagerState: PagerState, pages: List<*>, alignment: a_2?, selector: Int) = Column {
        val scope = rememberCoroutineScope()
        val page = remember { mutableStateOf<Any?>(pagerState.currentPage) }
        val onPageChange: (Any?) -> Any? = { Unit }
        val content = HelpScreenContentFunction(pages, alignment, modifier, selector)
        HorizontalPager(pagerState) { content.e(this, it, currentComposer, 0) }
        Row {
            Text("Back", Modifier.clickable { HelpScreenThunk(pagerState, scope, onPageChange, page, 1).invoke() })
            HelpScreenItemFunction(pagerState, 0).invoke(this, currentComposer, 0)
            HelpScreenItemFunction(pagerState, 1).invoke(this, currentComposer, 0)
            Text("Next", Modifier.clickable { HelpScreenThunk(pagerState, scope, onPageChange, page, 0).invoke() })
        }
    }
}
