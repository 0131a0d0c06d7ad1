// Stand-in: React Native's ReactModuleInfoProvider, under the name R8 left.
package moduleinfo

import com.facebook.react.module.model.ReactModuleInfo

fun interface ModuleInfoSource {
    fun getReactModuleInfos(): Map<String, ReactModuleInfo>
}
