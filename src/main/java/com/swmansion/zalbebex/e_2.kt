package com.swmansion.zalbebex

import com.facebook.react.module.model.ReactModuleInfo
import moduleinfo.ModuleInfoSource

/** R8's merged module-info lambda: gives the [infos] it captured; [kind] is the merged lambda's selector. */
class e_2(
    @JvmField val infos: Map<String, ReactModuleInfo>,
    @JvmField val kind: Int,
) : ModuleInfoSource {
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> = infos
}
