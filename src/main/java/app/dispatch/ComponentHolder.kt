package app.dispatch

/** Holds a component that ValueProducer kind 0 hands out wrapped in a ComponentWrapper. */
class ComponentHolder(val component: Any?)
