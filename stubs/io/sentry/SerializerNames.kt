// R8's names for Sentry's serializer and the entities it writes, handed on to them.
package io.sentry

import java.io.Writer

/** Sentry's [serializer], whose a(entity, writer) writes an entity as JSON. */
class h0_2(@JvmField val serializer: ISerializer) {
    fun a(entity: Any?, writer: Writer) = serializer.serialize(entity!!, writer)
}

typealias U2_2 = SentryEvent

typealias N1_2 = Session

typealias p2_2 = SentryReplayEvent

typealias l2_2 = UserFeedback
