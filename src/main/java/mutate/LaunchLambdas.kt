package mutate

import app.chat.send.ConversationViewModel
import app.dispatch.MultiSuspendLambda
import kotlinx.coroutines.CoroutineScope

/** The view model's launched blocks; kind 8 (the one called) records that a guide article was opened from a [senderType]'s message. */
class LaunchLambdas(private val viewModel: ConversationViewModel, private val senderType: Any?, @Suppress("unused") private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MultiSuspendLambda(viewModel, "guide_article_opened:$senderType", 9).invoke(scope)
    }
}
