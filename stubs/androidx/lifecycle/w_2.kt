// R8's name for AndroidX lifecycle's LifecycleOwner, handed on.
package androidx.lifecycle

typealias w_2 = LifecycleOwner
