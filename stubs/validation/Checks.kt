// Stand-in: react-native-gesture-handler's target check (not served): a handler's target is valid when it has one.
package validation

object Checks {
    @JvmStatic
    fun isValid(target: Any?) = target != null
}
