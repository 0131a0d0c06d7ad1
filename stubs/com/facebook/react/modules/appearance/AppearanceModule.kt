// Stand-in: React Native's AppearanceModule (React Native is not served): the colour scheme it reports, under R8's
// accessor name b.
package com.facebook.react.modules.appearance

class AppearanceModule(private val colorScheme: String = "light") {
    companion object {
        @JvmStatic fun b(module: AppearanceModule): String = module.colorScheme
    }
}
