// Stand-ins: React Native's dev-support pieces under R8 names (React Native is not served): the dev support manager's
// tracing flag (z) and background-trace helper (B: a_2.Tracing, whether it traces (c), its host holder (a), the last
// tracing state (b)), and a merged holder (J_2) of a WebView message port (y).
package com.facebook.react.devsupport

import com.facebook.react.runtime.ReactHostImpl

class a_2 {
    @JvmField var z = false
    @JvmField var B: Tracing? = null

    class Tracing(@JvmField val a: HostHolder) {
        @JvmField var c = false
        var state: Any? = null

        fun b(state: Any?) {
            this.state = state
        }
    }

    class HostHolder(@JvmField val a: ReactHostImpl)
}

class J_2(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var y: Any? = null
}
