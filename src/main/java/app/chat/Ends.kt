/*
 * Holds an action's outcome: an optional RequestOptionsBuilder, event and follow-up lists, and a
 * result that defaults to a NO_RESULT failure.
 */
package app.chat

import app.lorlavex.store.ChannelBase
import app.lorlavex.store.FailureResult
import app.lorlavex.store.NoResultException

internal data class Ends(
    val newAccessLevel: RequestOptionsBuilder? = null,
    val events: List<Any?> = emptyList(),
    val supplementaryActions: List<Any?> = emptyList(),
    val result: ChannelBase = FailureResult(NoResultException.NO_RESULT),
)
