// Stand-in: react-native-screens' behaviour of the stack header's app bar (the library is not served): Material's.
package com.swmansion.rnscreens.gamma.stack.header

import com.google.android.material.appbar.AppBarLayout

class StackHeaderAppBarLayoutBehavior : AppBarLayout.Behavior()
