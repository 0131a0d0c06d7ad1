// Stand-in: R8's name of AndroidX Fragment, handed on to the real one.
package androidx.fragment.app

typealias z_2 = Fragment
