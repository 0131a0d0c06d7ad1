// Stand-in: a Compose focus target node, asked in turn whether it takes a request or a focus event.
package focus

interface FocusTarget {
    fun accepts(request: input.FocusRequest): Boolean
    fun acceptsEvent(event: focusevents.FocusEvent): Boolean
}
