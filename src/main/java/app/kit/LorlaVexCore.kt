package app.kit

import app.chat.Action
import app.chat.ActionProcessor
import app.chat.ConversationSyncer
import app.connectivity.ConnectivityObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The kit's state machine: the conversation kit's action processor (a session's ConversationSyncer). */
typealias StateMachine = ActionProcessor

/** An action a [StateMachine] runs. */
typealias StateAction = Action

/**
 * The kit's core over a session's [syncer]: [state] carries the actions it raises for the state
 * machine, [connectivityObserver] tells it of the network, and [refreshConnection] connects the
 * realtime connection again when it is down.
 */
class LorlaVexCore(
    val state: Flow<StateAction>,
    val connectivityObserver: ConnectivityObserver,
    private val syncer: ConversationSyncer,
) {
    suspend fun refreshConnection() = syncer.connectIfNeeded()
}

/** R8's merged collectors of the kit; kind 1 runs each action collected on [stateMachine]. */
class StateCollectors(private val stateMachine: StateMachine, private val kind: Int) : FlowCollector<StateAction> {
    override suspend fun emit(value: StateAction) {
        stateMachine.process(value)
    }
}
