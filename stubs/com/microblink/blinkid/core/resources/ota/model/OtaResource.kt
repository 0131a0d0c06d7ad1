// Stand-in: BlinkID's over-the-air resource (not served): its type [a] (named by `a()`) and its name [d].
package com.microblink.blinkid.core.resources.ota.model

class OtaResource(@JvmField val a: Type, @JvmField val d: String) {
    class Type(private val name: String) {
        fun a() = name
    }
}
