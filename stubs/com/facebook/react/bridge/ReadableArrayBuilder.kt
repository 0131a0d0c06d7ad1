// Stand-in: React Native's ReadableArrayBuilder (what buildReadableArray hands its block), over a
// plain list.
package com.facebook.react.bridge

class ReadableArrayBuilder {
    @JvmField val values = ArrayList<Any?>()

    fun add(value: Int) {
        values.add(value)
    }
}
