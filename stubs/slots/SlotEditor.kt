// Stand-in: Compose runtime's slot writer (internal): the slots' values.
package slots

class SlotEditor(val values: Array<Any?>)
