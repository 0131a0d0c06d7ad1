package app.bridge2

import app.holder.StoreHolder

/**
 * R8's merged holder: [kind] tells what [value] is. As a session's event bus it holds the
 * conversation field store; as a storage codec, its JSON; kind 25 wraps a connection tracker.
 */
class ImageCodec(@JvmField val kind: Int, @JvmField val value: Any?) : StoreHolder {
    override val fieldStore: Any? get() = value
}
