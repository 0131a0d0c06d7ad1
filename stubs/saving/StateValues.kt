// Stand-ins: Compose's saveable state (runtime-saveable internals): the values to restore, and a saveable entry's record
// (registry, its saved map, the values).
package saving

class StateValues(val values: Map<String, List<Any?>>)
