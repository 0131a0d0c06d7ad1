// AndroidX CoordinatorLayout.LayoutParams (served), under the R8 name the stack header gives it: a thin class.
package s2

import androidx.coordinatorlayout.widget.CoordinatorLayout

class e_2(width: Int, height: Int) : CoordinatorLayout.LayoutParams(width, height)
