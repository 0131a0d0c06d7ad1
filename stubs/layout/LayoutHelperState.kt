// Stand-in: react-native-screens' dummy-layout helper states, under the name R8 left.
package layout

enum class LayoutHelperState { INITIAL, READY }
