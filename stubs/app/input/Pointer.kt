// Stand-in: Compose UI's pointer event as the wheel scroll reads it: its changes and type, each change's
// scroll delta (an Offset packed as a long), uptime and history.
package app.input

class PointerEventData(val changes: List<PointerChange>, val type: Int)

class PointerChange(val scrollDelta: Long, val uptime: Long, val history: List<HistoricalChange>?)

class HistoricalChange(val scrollDelta: Long, val uptime: Long)
