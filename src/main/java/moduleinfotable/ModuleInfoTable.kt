package moduleinfotable

import com.facebook.react.module.model.ReactModuleInfo
import moduleinfo.ModuleInfoSource

/** Module infos of the libraries whose packages describe one module: type 3 react-native-config, else get-random-values. */
class ModuleInfoTable(private val type: Int) : ModuleInfoSource {
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> {
        val name = if (type == 3) "RNCConfigModule" else "RNGetRandomValues"
        return mapOf(name to ReactModuleInfo(name, name, false, false, true))
    }
}
