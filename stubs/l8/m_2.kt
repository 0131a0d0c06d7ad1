// Stand-in: react-native-screens' header config observer under its R8 name (the library is not served).
package l8

fun interface m_2 {
    fun q(key: String, value: Any?)
}
