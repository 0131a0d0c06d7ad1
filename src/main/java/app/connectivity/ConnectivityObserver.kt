package app.connectivity

import kotlinx.coroutines.channels.ReceiveChannel

/** A change of the device's network. */
sealed interface ConnectivityEvent

object NetworkAvailable : ConnectivityEvent

object NetworkLost : ConnectivityEvent

/** Tells of each change of the device's network through [events]. */
class ConnectivityObserver(val events: ReceiveChannel<ConnectivityEvent>)
