package component

/** A host of components. */
class ComponentHost

/** The callbacks through which a component reaches its [host]. */
class HostCallbacks(@JvmField val host: ComponentHost)
