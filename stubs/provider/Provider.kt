// Stand-ins: Compose internals (not public API) of a provided value: the scope it is read in (its host's observed
// state), the value, and the state made of them.
package provider

import records.ObservedValue

class ProviderScope(val host: Host) {
    class Host(val state: ObservedValue)
}

class ProviderValue(val value: Any?)

data class ProviderState(val scope: ProviderScope, val value: ProviderValue, val mapped: Any?)
