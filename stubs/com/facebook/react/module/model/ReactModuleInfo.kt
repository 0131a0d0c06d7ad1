// Stand-in: React Native's description of a native module, read before the module is created.
package com.facebook.react.module.model

class ReactModuleInfo(
    @JvmField val name: String,
    @JvmField val className: String,
    @JvmField val canOverrideExistingModule: Boolean,
    @JvmField val needsEagerInit: Boolean,
    @JvmField val isTurboModule: Boolean,
)
