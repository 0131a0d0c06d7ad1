// R8's name for androidx.core's WindowInsetsAnimationCompat, handed on to it.
package androidx.core.view

typealias l0_2 = WindowInsetsAnimationCompat
