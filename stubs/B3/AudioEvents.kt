// Stand-ins: media3's MediaCodecAudioRenderer as its audio-sink listener sees it (its event dispatcher W1, private
// in media3), that dispatcher (its handler y and the listener), and the dispatcher's posted event (i_2, kind 1: the
// audio-sink error handed to the listener).
package B3

import android.os.Handler
import androidx.media3.exoplayer.audio.AudioRendererEventListener

class I_2(@JvmField val W1: AudioEventDispatcher)

class AudioEventDispatcher(@JvmField val y: Handler?, @JvmField val listener: AudioRendererEventListener?)

class i_2(private val dispatcher: AudioEventDispatcher, private val value: Any?, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) dispatcher.listener?.onAudioSinkError(value as Exception)
    }
}
