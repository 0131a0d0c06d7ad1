// Names for foundation's IndicationNodeFactory and LocalIndication, handed on to them; and plain stand-ins for the
// focus internals (not public API) ServiceFactory#2-4 make: the local the defaults are read from, the shared default,
// a focus state and a focus entry of a kind.
package app.focus

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.ProvidableCompositionLocal

typealias IndicationFactory = androidx.compose.foundation.IndicationNodeFactory

val ILocalIndication: ProvidableCompositionLocal<Indication> get() = LocalIndication

object FocusLocals {
    val current: Any? = null
}

object FocusConstants {
    val DEFAULT = Any()
}

class FocusState

class FocusEntry(val kind: Int)
