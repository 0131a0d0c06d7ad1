/*
 * Adapts a one-argument callback, choosing by `kind` how to cast the argument and what to return.
 * Most kinds cast the argument, pass it to `callback`, and return `Unit`. Other kinds do something
 * else: kind 7 throws, kind 8 posts work to the main thread, and kind 13 merges a snapshot into
 * shared state.
 */
package app.focus

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import app.dispatch2.TaskRunner
import com.margelo.nitro.rive.HybridViewModelColorProperty
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

class LambdaDispatcher(
    @JvmField val kind: Int,
    @JvmField val callback: Function1<Any?, Any?>?,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val node = arg as K1.E0_2?
            if (node is GestureNode) {
                // Any node that is not a `GestureNode` makes this kind fail with
                // `IllegalStateException`.
                callback!!(node.state) as Boolean
            } else {
                error("Node is not a GestureNode instance")
            }
        }

        1 -> {
            // Kinds 1 through 5 behave the same way: they pass a `Boolean` and return `Unit`.
            callback!!(arg as Boolean)
            Unit
        }

        2 -> {
            callback!!(arg as Boolean)
            Unit
        }

        3 -> {
            callback!!(arg as Boolean)
            Unit
        }

        4 -> {
            callback!!(arg as Boolean)
            Unit
        }

        5 -> {
            callback!!(arg as Boolean)
            Unit
        }

        6 -> {
            val input = arg as String
            callback!!(input)
            Unit
        }

        7 -> {
            // This kind never returns; every call throws.
            throw n2.d_2.h(arg)
        }

        8 -> {
            val drawable = arg as Drawable?
            Handler(Looper.getMainLooper()).post(TaskRunner(5, callback, drawable))
            Unit
        }

        9 -> {
            val focusState = arg as p1.t_2
            callback!!((focusState as p1.u_2).isFocused)
            Unit
        }

        10 -> {
            val focusState = arg as p1.t_2
            callback!!((focusState as p1.u_2).isFocused)
            Unit
        }

        11 -> {
            val visible = arg as Boolean
            MessagingActivity.F0
            // Only this kind tolerates a null `callback`, by skipping the call.
            callback?.invoke(visible)
            Unit
        }

        12 -> {
            HybridViewModelColorProperty.a(arg as Int?, callback)
        }

        13 -> {
            val snapshot = callback!!(arg as i1.j_2?) as i1.f_2
            // The snapshot's value is merged into `i1.l_2.d` while holding `i1.l_2.c`, and the
            // snapshot itself is returned.
            synchronized(i1.l_2.c) {
                i1.l_2.d = i1.l_2.d.f(snapshot.g())
            }
            snapshot
        }

        else -> {
            // Every kind not listed above, including negative ones, lands here and expects a
            // `Long`.
            val value = arg as Long
            callback!!(value)
        }
    }
}
