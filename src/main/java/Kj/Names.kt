package Kj

import kotlinx.coroutines.CoroutineScope

/** R8's names of the conversations list's view model and its state. */
internal typealias E_2 = ui.conversationslist.ConversationsListViewModel
internal typealias t_2 = ui.conversationslist.ConversationsListScreenState
internal typealias G_2 = ui.conversationslist.ConversationsListState

/** R8's merged suspend lambda of the list's view model; kind 0 reloads the list. */
internal class y_2(private val viewModel: E_2, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.reload()
}
