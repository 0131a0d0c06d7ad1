// Stand-in: react-native-screens' form sheet parts (the library is not served): what FormSheetView builds.
package controller

class SheetParts {
    @JvmField var config: Any? = null
    @JvmField var container: Any? = null
    @JvmField var dialog: Any? = null
    @JvmField var bottomSheet: Any? = null
    @JvmField var sizeDelegate: Any? = null
    @JvmField var session: Any? = null
}
