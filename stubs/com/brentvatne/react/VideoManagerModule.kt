// Stand-in: react-native-video's VideoManagerModule (not served); `b` applies a command's map to a video view (Z6.t_2).
package com.brentvatne.react

import com.facebook.react.bridge.ReadableMap

class VideoManagerModule {
    companion object {
        @JvmStatic fun b(map: ReadableMap, module: VideoManagerModule, view: Z6.t_2): Any = Unit
    }
}
