// The app's name for Gson's ReflectionHelper: `constructorToString` hands on; `accessHelper` is R8's static read
// of the class, whose value nothing uses.
package reflection

import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor

object ReflectionUtils {
    @JvmField val accessHelper = 0

    @JvmStatic
    fun constructorToString(constructor: Constructor<*>): String = ReflectionHelper.constructorToString(constructor)
}
