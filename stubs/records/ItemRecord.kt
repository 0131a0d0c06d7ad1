// Stand-ins: Compose internals under MultiTask's names: a saveable entry's record (registry, saved map, values) and an
// observed state's value.
package records

import saving.StateRegistry
import saving.StateValues

data class ItemRecord(val registry: StateRegistry, val saved: Map<String, Any?>, val values: StateValues)

class ObservedValue(val value: Any?)
