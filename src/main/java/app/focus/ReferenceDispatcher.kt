/*
 * Function-reference object whose `invoke` does one of five unrelated jobs, selected by `kind`.
 * Kind 0 reacts to a focus change by rebuilding indication or by releasing every tracked press.
 * Kind 1 reorders and prunes a mutable request list in place and chains completions between the
 * requests. Kind 2 fails a deferred result, and kind 3 dispatches requests to a receiver. Any
 * other kind copies a listener map under a lock.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.focus

import android.util.Log
import androidx.camera.camera2.pipe.compat.RequestCloseAll
import app.completion.CompletionCallback
import J.Y0_2
import J.Z0_2
import J.b1_2
import J.c1_2
import kotlinx.coroutines.CoroutineStart

class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> {
            val focused = arg as Boolean
            val receiver = this.receiver as ViewModelKind
            val pressInteractions = receiver.pressInteractions
            // Gaining focus only rebuilds indication. Losing focus releases every tracked press
            // and then clears the tracking.
            if (focused) {
                receiver.initIndication()
            } else {
                if (receiver.interactionSource != null) {
                    val values = pressInteractions.values
                    val metadata = pressInteractions.metadata
                    val lastIndex = metadata.size - 2
                    // walk the occupied slots of the map, eight metadata bytes per group
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Groups before `lastIndex` scan 8 slots each. For the group equal
                                // to `lastIndex`, `(0).inv() ushr 31` is 1, so that group scans 7
                                // slots.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        // The slot index is the group times 8 plus the slot, so
                                        // group 2, slot 3 gives index 19.
                                        val press = values[(group shl 3) + slot] as E0.k_2
                                        Kg.C_2.A(receiver.p0(), null, null, PressCoroutine(receiver, press, null, 0), 3)
                                    }
                                    slots = slots shr 8
                                }
                                // A count other than 8 only happens on the final group, so the
                                // walk stops there.
                                if (count != 8) break
                            }
                            if (group == lastIndex) break
                            group++
                        }
                    }
                    val currentPress = receiver.currentPress
                    if (currentPress != null) {
                        Kg.C_2.A(receiver.p0(), null, null, PressCoroutine(receiver, currentPress, null, 1), 3)
                    }
                }
                // Clearing happens even when `interactionSource` is null, so no press stays
                // tracked after focus is lost.
                pressInteractions.clear()
                receiver.currentPress = null
                receiver.onPressesCleared()
            }
            Unit
        }

        1 -> {
            val list = arg as MutableList<J.g0_2>
            this.receiver as Y0_2
            // `Z0_2` requests move to the front and keep their relative order, so `[a, z1, b, z2]`
            // becomes `[z1, z2, a, b]`.
            val closeRequests = ArrayList<J.g0_2>()
            for (next in list) {
                if (next is Z0_2) {
                    closeRequests.add(next)
                }
            }
            list.removeAll(closeRequests)
            for (request in closeRequests.reversed()) {
                list.add(0, request)
            }
            var lastCloseAll = -1
            // The list is scanned backwards for the last `RequestCloseAll`. After `previous()`,
            // `nextIndex()` is that element's own index.
            val iterator = list.listIterator(list.size)
            while (true) {
                if (!iterator.hasPrevious()) break
                if (iterator.previous() is RequestCloseAll) {
                    lastCloseAll = iterator.nextIndex()
                    break
                }
            }
            // Every request before the last close-all is removed. Completions found on those
            // requests get a completion callback on the close-all's job, and `c1_2` requests are
            // told with `a(null)`. At index 0 nothing precedes it.
            if (lastCloseAll > 0) {
                val closeAll = list[lastCloseAll] as RequestCloseAll
                for (i in 0 until lastCloseAll) {
                    val previous = list.removeAt(0)
                    val completion: Kg.r_2? = when (previous) {
                        is b1_2 -> previous.b
                        is RequestCloseAll -> previous.a
                        else -> null
                    }
                    if (completion != null) {
                        closeAll.a.invokeOnCompletion(CompletionCallback(9, completion))
                    }
                    if (previous is c1_2) previous.a.a(null)
                }
            }
            val pruned = LinkedHashSet<Int>()
            var index = 0
            for (request in list) {
                val nextIndex = index + 1
                var prunedBy: Int? = null
                if (request is c1_2) {
                    val id = request.a.a
                    // The set is built from the extra ids plus the request's own id, and is
                    // compared with later requests.
                    val ids = (request.b + I.o(id)).toSet()
                    for (later in nextIndex until list.size) {
                        val other = list[later]
                        val contains = when (other) {
                            is b1_2 -> ids.contains(I.o(other.a))
                            is c1_2 -> {
                                val otherId = other.a.a
                                val otherIds = (other.b + I.o(otherId)).toSet()
                                id == otherId || ids != otherIds
                            }
                            else -> false
                        }
                        if (contains) {
                            prunedBy = later
                            break
                        }
                    }
                } else if (request is b1_2) {
                    // A `b1_2` request is pruned by any later `b1_2` with an equal `a`.
                    for (later in nextIndex until list.size) {
                        val other = list[later]
                        if (other is b1_2 && other.a == request.a) {
                            prunedBy = later
                            break
                        }
                    }
                }
                if (prunedBy != null) {
                    val pruning = list[prunedBy]
                    Log.d("", "$request is pruned by $pruning")
                    pruned.add(index)
                    if (request is b1_2 && pruning is b1_2) {
                        // The pruned request is passed to a completion callback on the job of the
                        // request that pruned it.
                        pruning.b.invokeOnCompletion(CompletionCallback(10, request))
                    }
                }
                index = nextIndex
            }
            val removed = ArrayList<J.g0_2>()
            for (position in pruned.sorted()) {
                // Positions are sorted ascending and shifted by the number already removed. For
                // positions `[1, 3]`, the code removes index 1 and then index 2.
                removed.add(list.removeAt(position - removed.size))
            }
            for (request in removed) {
                // Pruned `c1_2` requests are told with `a(null)` only after all removals are done.
                if (request is c1_2) request.a.a(null)
            }
            Unit
        }

        2 -> {
            val e = arg as Throwable
            (this.receiver as Kg.j0_2).completeExceptionally(e)
            Unit
        }

        3 -> {
            val list = arg as List<M.o>
            val receiver = this.receiver as M.t_2

            // Each `M.i_2` calls `b(null)`. Each `M.m_2` launches a `RequestCoroutine`
            // undispatched in `receiver.Z`. Other request types are ignored.
            for (request in list) {
                if (request is M.i_2) {
                    receiver.b(null)
                    continue
                }
                if (request is M.m_2) {
                    Kg.C_2.A(
                        receiver.Z,
                        null,
                        CoroutineStart.UNDISPATCHED,
                        RequestCoroutine(request, null, 24),
                        1
                    )
                }
            }
            Unit
        }

        else -> {
            arg as Set<*>
            val receiver = this.receiver as P4.g_2
            val lock = receiver.d
            lock.lock()

            // The listeners are copied while holding `receiver.d`, and `finally` releases the lock
            // even if the copy throws, so the loop runs without the lock.
            val listeners = try {
                receiver.c.values.toList()
            } finally {
                lock.unlock()
            }

            for (listener in listeners) {
                listener as P4.m_2
                throw NullPointerException()
            }

            Unit
        }
    }
}
