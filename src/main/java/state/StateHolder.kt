package state

/** R8's merged state holder; CompositeHandler's code 14 pairs kind 21 with a loading state. */
class StateHolder(val kind: Int)
