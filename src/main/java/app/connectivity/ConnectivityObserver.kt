package app.connectivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.produceIn

/** A change of the device's network. */
sealed interface ConnectivityEvent

object NetworkAvailable : ConnectivityEvent

object NetworkLost : ConnectivityEvent

/** Tells of each change of the device's network through [events]. */
class ConnectivityObserver(val events: ReceiveChannel<ConnectivityEvent>) {
    /** Tells of each change of [online] (a network monitor's) after its current value, while [scope] runs. */
    constructor(online: StateFlow<Boolean>, scope: CoroutineScope) :
        this(online.drop(1).map { if (it) NetworkAvailable else NetworkLost }.produceIn(scope))
}
