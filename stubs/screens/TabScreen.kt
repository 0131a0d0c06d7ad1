// Stand-in: react-native-screens' tab screen (not served): its tab item's accessibility label and testID.
package screens

class TabScreen(private val label: String?, private val testId: String?) {
    fun getTabBarItemAccessibilityLabel(): String? = label
    fun getTabBarItemTestID(): String? = testId
}
