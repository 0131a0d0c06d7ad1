// Stand-in: React Native's BaseReactPackage, under the name R8 left: it describes its modules through
// an info provider and creates one only when the host asks for it by name.
package modulepackage

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import moduleinfo.ModuleInfoSource

abstract class LazyModulePackage : ReactPackage {
    abstract fun getModule(name: String, context: ReactApplicationContext): NativeModule?

    abstract fun getReactModuleInfoProvider(): ModuleInfoSource?

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        getReactModuleInfoProvider()?.getReactModuleInfos()?.keys?.mapNotNull { getModule(it, reactContext) } ?: emptyList()
}
