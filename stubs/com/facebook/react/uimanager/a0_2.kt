// Stand-in: R8's name for React Native's ViewManagerResolver (the lazy view managers' lookup).
package com.facebook.react.uimanager

interface a0_2 {
    fun getViewManagerNames(): Collection<String>
}
