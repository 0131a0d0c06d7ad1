// Stand-in: Rive Nitro's view-model property (not served here): onChanged keeps the value.
package com.margelo.nitro.rive

open class BaseHybridViewModelPropertyImpl<T> {
    var value: T? = null

    fun onChanged(value: T) {
        this.value = value
    }
}
