// Stand-in: React Native's Hermes JS runtime factory. No JS engine runs here.
package com.facebook.react.runtime.hermes

class HermesInstance(@JvmField val hybridData: Any?) {
    companion object {
        @JvmStatic
        fun initHybrid(allocInOldGenBeforeTTI: Boolean): Any? = null
    }
}
