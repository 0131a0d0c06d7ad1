// Stand-ins: react-native-screens' screen fragments as the insets search walks them.
package screens

enum class ActivityState { INACTIVE, TRANSITIONING_OR_BELOW_TOP, ON_TOP }

class ScreenInfo(@JvmField var activityState: ActivityState?)

open class InsetsNode

class ActivityEntry(@JvmField val screen: ScreenInfo) : InsetsNode()

class InsetsTarget(@JvmField val excluded: Array<InsetsNode>)
