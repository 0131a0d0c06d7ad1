// Stand-in: a Compose state holder (internal) of one value.
package state

class ValueState(var value: Any?)
