// Stand-in: CameraX's list of a camera's quirks (not served).
package app.core

class Quirks(private val all: List<Any>) {
    /** The quirk of class [quirk], or null when the camera does not have it. */
    fun <T> get(quirk: Class<T>): T? = all.firstOrNull { quirk.isInstance(it) }?.let(quirk::cast)

    companion object {
        /** The quirks' class names, joined by " | ". */
        @JvmStatic
        fun describe(quirks: Quirks): String = quirks.all.joinToString(" | ") { it.javaClass.simpleName }
    }
}
