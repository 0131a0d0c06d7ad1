// R8-merged names of AndroidX savedstate's SavedStateRegistryOwner and its Recreator (R8's [kind] 0), handed on.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // savedstate declares Recreator internal

package registry

import androidx.lifecycle.LifecycleEventObserver
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner

typealias RegistryOwner = SavedStateRegistryOwner

class RegistryObserver(owner: SavedStateRegistryOwner, @Suppress("UNUSED_PARAMETER") kind: Int) :
    LifecycleEventObserver by Recreator(owner)
