// Stand-ins: React Native's ReadableArray (a view command's arguments) and its
// JSApplicationIllegalArgumentException (React Native is not served).
package com.facebook.react.bridge

interface ReadableArray

class JSApplicationIllegalArgumentException(message: String, cause: Throwable) : IllegalArgumentException(message, cause)
