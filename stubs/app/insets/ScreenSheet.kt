// Stand-in: react-native-screens' sheet screen (the library is not served).
package app.insets

open class ScreenSheet
