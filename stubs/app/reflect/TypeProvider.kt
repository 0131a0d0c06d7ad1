// Stand-in: Gson's TypeToken-like holder of a reflected type.
package app.reflect

import java.lang.reflect.Type

interface TypeProvider {
    fun getType(): Type
}
