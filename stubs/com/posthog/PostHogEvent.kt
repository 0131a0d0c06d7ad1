// Stand-in: PostHog's event (its Android SDK is not served): the event name and its properties.
package com.posthog

class PostHogEvent(val event: String, val properties: Map<String, Any>? = null) {
    /** An exception event whose level is fatal. */
    fun isFatalExceptionEvent() = event == "\$exception" && properties?.get("\$exception_level") == "fatal"
}
