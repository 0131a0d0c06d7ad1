/*
 * Runs one of three suspend actions, chosen by `kind`. Kind 0 cancels and joins the `target` job,
 * then emits a press and its release on an interaction source. Kind 1 computes a distance from
 * `target` and passes it, with a block, to `w0.c_2.d`. Any other kind fails the pending `scope`
 * result, clears shared focus state under its lock, and then notifies the controller state and the
 * metering target.
 */
package app.focus

import C0.K0_2
import C0.M0_2
import android.util.Log
import kotlinx.coroutines.cancelAndJoin

class AutoCancelCoroutine(
    @JvmField val target: Any?,
    @JvmField val delayMillis: Long,
    @JvmField val scope: Any?,
    @JvmField val kind: Int,
) : suspend (Any?) -> Unit {

    @JvmField
    var controller: Any? = null

    /**
     * Fixes `kind` to 2 and stores `controller`, which only the default branch reads.
     */
    constructor(
        delayMillis: Long,
        controller: F.I_2,
        target: F.i0_2,
        scope: Kg.r_2,
    ) : this(target, delayMillis, scope, 2) {
        this.controller = controller
    }

    override suspend fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                target as Kg.g0_2
                scope as E0.i_2
                // The previous job has fully finished before the new press and release are
                // emitted.
                target.cancelAndJoin()

                val press = E0.k_2(androidx.compose.ui.geometry.Offset(delayMillis))
                val release = E0.l_2(press)
                // The press goes out before the release because the release is built from that
                // press.
                scope.emit(press)
                scope.emit(release)
            }

            1 -> {
                target as M0_2
                scope as kotlin.jvm.internal.Ref.FloatRef
                val receiver = arg as K0_2
                val distance = target.g(delayMillis)
                val block = C0.v0_2(scope, target, receiver, 0)
                w0.c_2.d(0.0f, distance, 0.0f, w0.c_2.r(0.0f, 0.0f, null, 7), block)
            }

            else -> {
                val disableDelayMillis = delayMillis
                Kg.C_2.m(disableDelayMillis)

                if (T6.b.u(3, "")) {
                    Log.d("", "triggerAutoCancel: auto-canceling after $disableDelayMillis")
                }

                val focusController = controller as F.I_2
                val meteringTarget = target as F.i0_2
                val result = scope as Kg.r_2
                // The pending result fails before the shared state is reset, so waiters never see
                // a half-cleared state.
                result.completeExceptionally(B3.t_2("Cancelled by cancelFocusAndMetering()", 2))
                val state = focusController.c
                // `l` is cleared while holding `state.d`, which guards it from concurrent writers.
                synchronized(state.d) {
                    state.l = null
                }
                state.f()
                meteringTarget.k()
            }
        }
    }

}
