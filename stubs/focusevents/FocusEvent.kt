// Stand-in: a Compose key or rotary event sent to the focus targets.
package focusevents

class FocusEvent
