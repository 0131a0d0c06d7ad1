package app.bridge2

import app.holder.StoreHolder

/**
 * R8's merged holder: [kind] tells what [value] is. As a session's event bus it holds the
 * conversation field store; as a storage codec, its JSON; kind 25 wraps the transcript download's endpoint
 * (io.sentry.internal.debugmeta.c_2 of the download client and the backend's base URL).
 */
class ImageCodec(@JvmField val kind: Int, @JvmField val value: Any?) : StoreHolder {
    override val fieldStore: Any? get() = value
}
