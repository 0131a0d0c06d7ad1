// Stand-in: R8's name for React Native's UIManagerModuleConstants: the generic bubbling (a) and
// direct (b) event types and the base constants (c) that every view config starts from.
package com.facebook.react.uimanager

object S_2 {
    @JvmField val a: Map<String, Any> = mapOf(
        "topChange" to mapOf("phasedRegistrationNames" to mapOf("bubbled" to "onChange", "captured" to "onChangeCapture")),
    )

    @JvmField val b: Map<String, Any> = mapOf("topLayout" to mapOf("registrationName" to "onLayout"))

    @JvmField val c: Map<String, Any> = mapOf("UIView" to mapOf("ContentMode" to emptyMap<String, Any>()))
}
