package session

import java.util.concurrent.atomic.AtomicBoolean

/** Holds a [session] whose use is checked: enabled, and no pending entry that still runs. */
class SessionHolder(val session: Session) {
    class Flags(val enabled: Boolean)

    /** A pending entry of a session: [completed], [cancelled], or a [retry] by its [owner]. */
    class Pending(val completed: AtomicBoolean, val cancelled: Boolean, val retry: Boolean, val owner: Session)

    class Session(val flags: Flags, val pending: Pending?)
}
