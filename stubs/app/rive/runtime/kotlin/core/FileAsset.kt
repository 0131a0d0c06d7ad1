// Stand-in: Rive Android runtime's file assets and the decoded image, font and audio they take. No
// native decoder runs here: a decoded item keeps its encoded bytes.
package app.rive.runtime.kotlin.core

sealed class FileAsset

class ImageAsset : FileAsset() {
    var image: RiveRenderImage? = null
        private set

    fun setImage(value: RiveRenderImage) { image = value }
}

class FontAsset : FileAsset() {
    var font: RiveFont? = null
        private set

    fun setFont(value: RiveFont) { font = value }
}

class AudioAsset : FileAsset() {
    var audio: RiveAudio? = null
        private set

    fun setAudio(value: RiveAudio) { audio = value }
}

class RiveRenderImage(val bytes: ByteArray) {
    companion object {
        fun fromEncoded(bytes: ByteArray) = RiveRenderImage(bytes)
    }
}

class RiveFont(val bytes: ByteArray) {
    companion object {
        fun make(bytes: ByteArray) = RiveFont(bytes)
    }
}

class RiveAudio(val bytes: ByteArray) {
    companion object {
        fun make(bytes: ByteArray) = RiveAudio(bytes)
    }
}
