package overscroll

import locals.LocalConsumer
import locals.LocalKey

/**
 * The node of a scrollable that applies overscroll. ValueProducer kind 2 reads [OverscrollLocal]
 * into [settings] and builds [provider] from them (none without settings).
 */
class OverscrollHost(override val provided: Map<LocalKey, Any?> = emptyMap()) : LocalConsumer {
    var settings: OverscrollSettings? = null
    var provider: OverscrollProvider? = null
}
