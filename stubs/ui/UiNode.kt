// Stand-in: a UI node of a React Native library not served here.
package ui

class UiNode
