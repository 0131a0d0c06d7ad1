/*
 * Defers one of two state updates until invoked. Task 0 forwards a stream configuration and its
 * collections to the checker's evaluate method. Task 1 copies a new registry, key, saver, value
 * and inputs into a state holder. The public constructors fix the task id and the slot each
 * argument goes into, and invoke casts the slots back in the same order.
 */
package app.dispatch

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashMap
import saving.StateHolder
import saving.StateRegistry
import saving.StateSaver

class StateUpdateTask private constructor(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Serializable?,
    val taskId: Int,
) : () -> Any? {
    constructor(
        checker: StreamUseCaseChecker,
        config: StreamConfig,
        list: ArrayList<*>,
        map: LinkedHashMap<*, *>,
        items: List<*>,
        extras: ArrayList<*>,
    ) : this(checker, config, list, map, items, extras, 0)

    /**
     * The slots are reordered so that value goes to third, inputs to fourth and key to fifth,
     * which is where task 1 reads them.
     */
    constructor(
        holder: StateHolder,
        saver: StateSaver,
        registry: StateRegistry,
        key: String,
        value: Any?,
        inputs: Array<Any?>,
    ) : this(holder, saver, registry, value, inputs, key, 1)

    override fun invoke(): Any? {
        return when (taskId) {
            0 -> {
                val checker = owner as StreamUseCaseChecker
                val config = first as StreamConfig
                val list = second as ArrayList<*>
                val map = third as LinkedHashMap<*, *>
                val items = fourth as List<*>
                val extras = fifth as ArrayList<*>
                checker.evaluate(config, list, map, items, extras)
            }
            else -> {
                val holder = owner as StateHolder
                val saver = first as StateSaver
                val registry = second as StateRegistry
                val key = fifth as String
                val inputs = fourth as Array<Any?>
                var changed = false
                // The registry is compared by identity and the key by equality, and only these two
                // mark a change. Example: with the same registry and the key changing from a to b,
                // changed becomes true; a new saver, value or inputs alone does not set it.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    changed = true
                }
                if (holder.key != key) {
                    holder.key = key
                    changed = true
                }
                holder.saver = saver
                holder.value = third
                holder.inputs = inputs
                val entry = holder.entry
                // The old entry is unregistered and the field cleared before register(), and only
                // when an entry exists.
                if (entry != null && changed) {
                    (entry as androidx.compose.runtime.saveable.SaveableStateRegistry.Entry).unregister()
                    holder.entry = null
                    holder.register()
                }
                Unit
            }
        }
    }
}
