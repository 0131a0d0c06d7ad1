/*
 * Turns a two-argument list action into a one-argument function by binding a fixed ListTarget.
 * Each list passed in, nulls included, reaches the action as is.
 */
package app.chat.ui

import app.messaging.ListTarget

class ListConsumerAdapter(private val action: (List<Any?>, ListTarget) -> Unit, private val target: ListTarget, private val mode: Int) : Function1<List<Any?>, Unit>
{
    override fun invoke(field: List<Any?>)
    {
        // Both modes forward the list unchanged.
        when (mode)
        {
            0 ->
            {
                action(field, target)
            }

            else ->
            {
                action(field, target)
            }
        }
    }
}
