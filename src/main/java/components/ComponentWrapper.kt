package components

/** Wraps one component (made by ValueProducer kind 0 from a ComponentHolder). */
class ComponentWrapper(val component: Any?)
