/*
 * Adapts one Function1 to many unrelated one-argument behaviours, chosen by an integer selector
 * fixed at construction. Each invoke casts its argument to the type its branch expects. It then
 * returns the argument, a field of it, a newly built value, a constant or Unit, or it throws. A
 * wrongly typed argument makes the cast throw. No state is kept between calls.
 */
package app.messaging.ui

import G0.v0_2
import I0.n_2
import I0.s_2
import J0.b0_2
import R1.y_2
import action.ActionPayload
import action.ActionResult
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.posthog.PostHogEvent
import divider.MessagesDividerViewGridAlignmentSettings
import kind.ViewModelKind
import messagelog.MessageLogViewEntryAlignmentSettings
import rendering.CellRendering
import screen.ScreenCalculator
import selection.SelectionItem
import hashing.HashCombiner
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.ui.android.conversation.messagesdivider.MessagesDividerView

// Several one-argument callbacks share this class; selector picks the one to run.
class DispatchFunction1(val selector: Int) : Function1<Any?, Any?> {

    // Always runs callback 11, whatever is passed in.
    constructor(selector: Int, source: n_2) : this(11)

    /**
     * Selectors above 28 fall into the else branch, which returns the ViewModelKind key exactly as
     * selector 23 does.
     */
    override fun invoke(p1: Any?): Any? {
        when (selector) {
            0 -> return p1 as CellState
            // Selectors 1 to 4 never return normally; they throw the result of
            // HashCombiner.toException(p1).
            1 -> throw HashCombiner.toException(p1)
            2 -> throw HashCombiner.toException(p1)
            3 -> throw HashCombiner.toException(p1)
            4 -> throw HashCombiner.toException(p1)
            5 -> return (p1 as v0_2).c
            6 -> return p1 as CellRendering
            7 -> return p1 as ScreenCalculator?
            8 -> {
                val settings = p1 as MessagesDividerViewGridAlignmentSettings
                // Reading MessagesDividerView.O0 does not change the result; the settings object
                // is returned as passed in.
                MessagesDividerView.O0
                return settings
            }
            9 -> {
                // The cast only rejects input that is not an Int; the branch returns null either
                // way.
                p1 as Int
                return null
            }
            10 -> {
                val list = p1 as List<*>
                s_2.x
                // Needs a list with at least two Number elements, and toInt truncates them, so [3,
                // 4.9] gives s_2(3, 4); a shorter list throws IndexOutOfBoundsException.
                return s_2((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            11 -> {
                // The nullable cast lets null through here, unlike the non-null casts in branches
                // 12 to 16.
                p1 as b0_2?
                return Unit
            }
            12 -> {
                p1 as ActionPayload
                return Unit
            }
            13 -> {
                p1 as ActionResult
                return Unit
            }
            14 -> {
                p1 as SelectionItem
                return Unit
            }
            15 -> {
                p1 as String
                return Unit
            }
            16 -> {
                p1 as ActionResult
                return Unit
            }
            17 -> {
                val settings = p1 as MessageLogViewEntryAlignmentSettings
                MessageLogView.U0
                return settings
            }
            18 -> {
                y_2.a(p1 as SemanticsPropertyReceiver)
                return Unit
            }
            19 -> {
                p1 as Unit
                return true
            }
            20 -> {
                p1 as Thread
                return true
            }
            21 -> {
                val list = p1 as List<*>
                K0.c_2.G
                // These casts are exact, unlike branch 10: list[0] must be a boxed Int and list[1]
                // a Float, so a Double at index 1 throws.
                val intValue = list[0] as Int
                val floatValue = list[1] as Float
                return K0.c_2(intValue, floatValue, K0.b(0, list))
            }
            // The argument is not read at all, so even null yields false.
            22 -> return false
            23 -> return (p1 as ViewModelKind).key
            24 -> return (p1 as ViewModelKind).label
            25 -> return (p1 as ViewModelKind).value
            26 -> {
                p1 as PostHogEvent
                // Any PostHogEvent yields the same fixed string; the event's contents are not
                // read.
                return "snapshot"
            }
            27 -> return (p1 as PostHogEvent).isFatalExceptionEvent()
            28 -> return (p1 as ViewModelKind).tag
            else -> return (p1 as ViewModelKind).key
        }
    }
}
