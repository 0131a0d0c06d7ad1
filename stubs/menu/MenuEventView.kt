// Stand-in: react-native-screens' view that raises the menu's events (React Native is not served), with its
// emitter under the library's internal (mangled) getter name.
package menu

import emitter.ScreenEventEmitter

class MenuEventView(private val eventEmitter: ScreenEventEmitter) {
    fun `getEventEmitter$react_native_screens_release`() = eventEmitter
}
