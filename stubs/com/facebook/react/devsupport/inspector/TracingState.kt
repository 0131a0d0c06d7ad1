// Stand-in: React Native's TracingState (React Native is not served).
package com.facebook.react.devsupport.inspector

enum class TracingState { ENABLED_IN_BACKGROUND_MODE, ENABLED_IN_CDP_MODE, DISABLED }
