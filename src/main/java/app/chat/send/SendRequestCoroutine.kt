/*
 * Sends one request through the conversation API, choosing a postback, a message resend or an
 * activity payload by kind, and passes s along unchanged.
 */
package app.chat.send

class SendRequestCoroutine(
    private val viewModel: ConversationViewModel,
    private val action: ConversationScreenAction,
    private val s: String,
    private val kind: Int
)
{
    suspend fun run()
    {
        val api = viewModel.conversationScreenRepository.conversationApi

        // The action must match the kind (0 SendPostbackMessage, 1 ResendFailedMessage, otherwise
        // SendActivityData), or the cast throws.
        when (kind) {
            0 ->
            {
                val conversationId = (action as SendPostbackMessage).conversationId
                api.sendPostback(conversationId, s)
            }
            1 ->
            {
                val failedMessage = (action as ResendFailedMessage).failedMessage
                api.sendMessage(failedMessage, s)
            }
            else ->
            {
                val activityData = (action as SendActivityData).activityData
                api.sendPayload(activityData, s)
            }
        }
    }
}
