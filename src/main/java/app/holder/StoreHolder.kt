package app.holder

/** Holds the store of conversation fields that go with the next message. */
interface StoreHolder {
    val fieldStore: Any?
}
