// Stand-in: React Native's JS bundle loader. No JS bundle belongs to this project: the loader only
// names the bundle it stands for.
package com.facebook.react.bridge

import android.content.Context

abstract class JSBundleLoader {
    abstract val sourceUrl: String

    companion object {
        @JvmStatic
        fun createAssetLoader(context: Context, assetUrl: String, loadSynchronously: Boolean): JSBundleLoader =
            object : JSBundleLoader() {
                override val sourceUrl = assetUrl
            }
    }
}
