// Names for foundation's IndicationNodeFactory and LocalIndication, handed on to them.
package app.focus

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.ProvidableCompositionLocal

typealias IndicationFactory = androidx.compose.foundation.IndicationNodeFactory

val ILocalIndication: ProvidableCompositionLocal<Indication> get() = LocalIndication
