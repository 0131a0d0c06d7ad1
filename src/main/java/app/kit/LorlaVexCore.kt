package app.kit

import app.chat.Action
import app.chat.ActionProcessor
import app.chat.ConversationSyncer
import app.connectivity.ConnectivityObserver
import app.faye.FayeConnection
import dispatch.IndexedEmitter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The kit's state machine: the conversation kit's action processor. */
typealias StateMachine = ActionProcessor

/** An action a [StateMachine] runs. */
typealias StateAction = Action

/**
 * The kit's core over a running [syncer], and its state machine: [process] runs an action on the
 * syncer and hands the effect to the syncer's dispatcher (SuspendBlocks kind 22); [state] carries
 * the actions the realtime connection raises (kind 23 runs each); [connectivityObserver] tells it of
 * the network, and [refreshConnection] connects the realtime connection again when it is down (kind 24).
 */
class LorlaVexCore(
    private val syncer: ConversationSyncer,
    val connectivityObserver: ConnectivityObserver = ConnectivityObserver(Channel()),
) : StateMachine {
    val state: Flow<StateAction> get() = (syncer.connection as FayeConnection).events

    suspend fun refreshConnection() = syncer.connectIfNeeded()

    @Suppress("UNCHECKED_CAST")
    override suspend fun process(action: Action) = syncer.process(action).also { (syncer.sessionHolder as IndexedEmitter<Any?>).emit(it) }
}

/** R8's merged collectors of the kit; kind 1 runs each action collected on [stateMachine]. */
class StateCollectors(private val stateMachine: StateMachine, private val kind: Int) : FlowCollector<StateAction> {
    override suspend fun emit(value: StateAction) {
        stateMachine.process(value)
    }
}
