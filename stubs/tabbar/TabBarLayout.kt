// Stand-in: react-native-screens' tab bar host (not served), a plain frame holding the tab items.
package tabbar

open class TabBarLayout(context: android.content.Context) : android.widget.FrameLayout(context)
