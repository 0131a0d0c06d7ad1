// R8's name for AndroidX core's WindowInsetsCompat, handed on to it.
package androidx.core.view

typealias m0_2 = WindowInsetsCompat
