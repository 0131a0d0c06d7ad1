package app.chat

/** An action the conversation kit runs: the [ConversationAction] hierarchy. */
typealias Action = ConversationAction

/** What running an action gave: the [ConversationResult] hierarchy. */
typealias Effect = ConversationResult

/** The effect of an action that changed nothing a listener needs to hear of. */
object NoEffect : ConversationResult()

/** The effect of a request whose outcome already went out as an event. */
object EmptyResult : ConversationResult()

/**
 * Runs one action and gives its effect.
 */
interface ActionProcessor {
    suspend fun process(action: Action): Effect
}
