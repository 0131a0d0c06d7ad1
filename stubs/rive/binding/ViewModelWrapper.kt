// Stand-ins: react-native-rive's view-model wrapper, loop mode and property kind (not served). The wrapper keeps each
// property written at its path; the enums have as many constants as the SwitchMap tables index.
package rive.binding

class ViewModelWrapper {
    val properties = HashMap<String, Any?>()

    fun updateProperty(path: String, value: Any?) {
        properties[path] = value
    }

    companion object {
        @JvmField val STATIC_FLAG = 0
    }
}

enum class LoopMode {
    ONE_SHOT, LOOP, PING_PONG, AUTO;

    companion object : net.time4j.Y_2
}

enum class PropertyKind {
    NUMBER, BOOLEAN, STRING, COLOR, TRIGGER, ENUM;

    companion object : net.time4j.c0_2
}
