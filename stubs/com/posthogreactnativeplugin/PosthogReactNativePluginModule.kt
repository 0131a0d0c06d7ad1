// Stand-in: PostHog's React Native plugin module (not served): `b` hands a key and value to the callback.
package com.posthogreactnativeplugin

class PosthogReactNativePluginModule {
    companion object {
        @JvmStatic
        fun b(key: String?, value: String?, callback: Function1<Any?, Any?>?): Any? = callback?.invoke(key to value)
    }
}
