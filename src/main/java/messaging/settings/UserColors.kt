package messaging.settings

import javax.inject.Provider

/** R8's merged holder of the SDK's event dispatcher ([eventDispatcherProvider]), to which errors and statuses go. */
class UserColors(val eventDispatcherProvider: Provider<*>)
