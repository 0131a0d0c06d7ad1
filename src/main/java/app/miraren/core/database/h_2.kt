package app.miraren.core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.media.MediaCodec
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController
import codec.CodecAdapter

/**
 * R8's merged class; here the media codec adapter over a started [codec] and its loudness controller, or the
 * notification library's work-data store ([workData] by id, whose queries run on [X]; or over its database holder [y]),
 * or (made with a kind) a holder of two values: a cache's lock [y] and its entries [X], or an SVG render's stylesheet
 * [y] and viewport [X].
 */
class h_2(private val mediaCodec: MediaCodec?, @JvmField val loudnessController: LoudnessCodecController?) : CodecAdapter {
    val codec: MediaCodec get() = mediaCodec!!
    @JvmField val workData = HashMap<String?, Any?>()
    @JvmField var X: Any? = null
    @JvmField var y: Any? = null

    constructor(database: d_2) : this(null, null) {
        y = database
    }

    constructor(kind: Int) : this(null, null)

    constructor(context: Context?, kind: Int) : this(null, null) {
        X = com.google.common.util.concurrent.MoreExecutors.newDirectExecutorService()
    }

    /** Its merged role as a database driver: opens (creating it if need be) the database at [name]; ":memory:" is one in memory. */
    fun s(name: String): SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(name, null)
}
