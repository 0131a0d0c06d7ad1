// Stand-in: React Native's ReadableType, the kinds of a bridge value (React Native is not served here).
package com.facebook.react.bridge

enum class ReadableType { Null, Boolean, Number, String, Map, Array }
