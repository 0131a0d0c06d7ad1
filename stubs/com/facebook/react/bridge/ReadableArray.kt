// Stand-in: React Native's JSApplicationIllegalArgumentException (React Native is not served).
package com.facebook.react.bridge

class JSApplicationIllegalArgumentException(message: String, cause: Throwable) : IllegalArgumentException(message, cause)
