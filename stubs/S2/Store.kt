// Stand-in: a Compose text-field state store under R8 names (internal to Compose).
package S2

open class State
class J_2 : State()

class A_2(@JvmField val y0: Holder) {
    var committed = false

    class Holder(var state: State) {
        fun P(): State = state
    }

    companion object {
        @JvmStatic
        fun e(store: A_2, commit: Boolean) {
            store.committed = commit
        }
    }
}

/** A channel's cancellation callback, as the merged lambdas name it. */
typealias h_2 = (Throwable?) -> Unit
