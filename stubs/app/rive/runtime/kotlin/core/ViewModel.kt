// Stand-in: Rive Android runtime's animation loop kinds and view-model instance (not served).
package app.rive.runtime.kotlin.core

enum class Loop { ONESHOT, LOOP, PINGPONG, AUTO }

class ViewModelInstance
