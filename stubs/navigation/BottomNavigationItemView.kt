// Name of Material's BottomNavigationItemView, handed on to it.
package navigation

typealias BottomNavigationItemView = com.google.android.material.bottomnavigation.BottomNavigationItemView
