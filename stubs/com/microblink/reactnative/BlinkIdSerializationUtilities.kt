// Stand-in: the BlinkID React Native serializers (not served); `j` gives a StringResult as JSON with its value.
package com.microblink.reactnative

import com.microblink.blinkid.core.result.StringResult
import org.json.JSONObject

object BlinkIdSerializationUtilities {
    @JvmStatic
    fun j(result: StringResult): JSONObject = JSONObject().put("value", result.value)
}
