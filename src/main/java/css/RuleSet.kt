/*
 * Collects CSS rules; addAll appends another set's rules and ignores null.
 */
package css

import vector.CssRule

/** A stylesheet's rules. */
class RuleSet {
    val rules = ArrayList<CssRule>()

    fun addAll(other: RuleSet?) {
        other?.let { rules += it.rules }
    }
}
