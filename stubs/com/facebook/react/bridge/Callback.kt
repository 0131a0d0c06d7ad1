// Stand-in: React Native's Callback, a JS function the native side calls back.
package com.facebook.react.bridge

fun interface Callback {
    fun invoke(vararg args: Any?)
}
