// Stand-in: React Native's NativeAnimatedModule (not served); only the array block of its
// user-driven animation end event.
package com.facebook.react.animated

import com.facebook.react.bridge.ReadableArrayBuilder

class NativeAnimatedModule {
    companion object {
        /** Adds each animated node tag of [tags] to the event's "tags" array. */
        @JvmStatic
        fun a(tags: Set<*>, array: ReadableArrayBuilder) = tags.forEach { array.add(it as Int) }
    }
}
