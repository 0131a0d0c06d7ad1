package app.state

import app.events.EventBus

/** The SDK's store of a client; it serves as the client's event bus. */
class Store : EventBus()
