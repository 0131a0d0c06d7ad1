// R8's names for AndroidX lifecycle's ViewModelStoreOwner (i0_2) and SavedStateHandleSupport (U_2; h is
// savedStateHandlesVM), handed on to them.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // lifecycle declares savedStateHandlesVM internal

package androidx.lifecycle

typealias i0_2 = ViewModelStoreOwner

object U_2 {
    @JvmStatic fun h(owner: ViewModelStoreOwner): ViewModel = owner.savedStateHandlesVM
}
