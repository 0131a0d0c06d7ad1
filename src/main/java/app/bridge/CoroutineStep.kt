package app.bridge

import app.chat.send.ConversationViewModel
import forms.DisplayedField
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * R8's merged suspend lambda; kind 6: the form [formId] of the conversation shows [field], which the
 * view model's screen state keeps by form and the SDK's storage with the form's other answers.
 */
class CoroutineStep(
    private val viewModel: ConversationViewModel,
    private val field: DisplayedField,
    private val conversationId: String,
    private val formId: String,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.conversationScreenRepository.persistFormField(conversationId, formId, field)
        viewModel.uiState.update { it.copy(mapOfDisplayedFields = it.mapOfDisplayedFields + (formId to field)) }
    }
}
