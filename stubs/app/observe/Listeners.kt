// Stand-ins: an unknown library's listener registry and its entries.
package app.observe

class ObserverEntry(var isActive: Boolean)

class ListenerRegistry {
    val listeners = HashSet<ObserverEntry>()
}
