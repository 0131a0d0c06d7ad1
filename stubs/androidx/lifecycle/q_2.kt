// R8's names for AndroidX lifecycle's Lifecycle (q_2), LifecycleOwner (H_2) and LiveData (G_2), handed on to them.
package androidx.lifecycle

typealias q_2 = Lifecycle
typealias H_2 = LifecycleOwner
typealias G_2<T> = LiveData<T>
