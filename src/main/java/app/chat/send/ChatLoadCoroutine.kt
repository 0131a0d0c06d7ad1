/*
 * Runs one background task of the conversation view model, chosen by an integer. Most kinds
 * collect a view-model or repository flow into a ChatStateCollector whose own kind matches that
 * flow's value type. The other kinds start the conversation, refresh the token or post a refresh
 * event. A collecting kind keeps run() suspended until its flow completes.
 */
package app.chat.send

import app.chat.send.ConversationScreenStatus as ConnectionStatus
import app.lorlavex.store.ConversationApi
import app.flow.ForwardingCollector

// The kind selects which background task of the view model is run.
class ChatLoadCoroutine(
    private val viewModel: ConversationViewModel,
    private val kind: Int
)
{
    suspend fun run()
    {
        val repository = viewModel.conversationScreenRepository

        when (kind)
        {
            0 ->
                repository.flow.collect(ChatStateCollector(viewModel, 0))
            1 ->
            {
                viewModel.startConversation(isLoading = false)
                // After a failed start with a conversation that has messages, the conversation is
                // synced starting from the received time of its first message.
                if (viewModel.uiState.value.status == ConnectionStatus.FAILED)
                {
                    with(viewModel.uiState.value) {
                        if (conversation != null && conversation.messages.isNotEmpty())
                        {
                            // The division turns the time value into a fraction, so 1500 becomes
                            // 1.5. first() would throw on an empty list, which the isNotEmpty
                            // check rules out.
                            viewModel.syncConversation(LoadMoreMessages(conversation.id, conversation.messages.first().received.time / 1000.0))
                        }
                    }
                }
            }
            2 ->
                (repository.conversationApi as ConversationApi).getConnectionState().collect(ChatStateCollector(viewModel, 1))
            3 ->
                viewModel.uiStateFlow.collect(ChatStateCollector(viewModel, 2))
            // The participants list passes through a ForwardingCollector before it reaches the
            // collector of kind 3.
            4 ->
                viewModel.participantsFlow.collect(ForwardingCollector(ChatStateCollector(viewModel, 3), 1))
            5 ->
                viewModel.conversationTypingEvents.flow.collect(ChatStateCollector(viewModel, 4))
            6 ->
                viewModel.waitTimeBannerService.flow.collect(ChatStateCollector(viewModel, 5))
            7 ->
                repository.conversationApi.refreshToken()
            8 ->
                viewModel.eventChannel.send(ConversationEvent.Refresh)
            else ->
                repository.conversationApi.refreshToken()
        }
    }
}
