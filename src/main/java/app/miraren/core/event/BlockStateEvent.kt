package app.miraren.core.event

import android.os.Bundle

/** The block state of a channel or channel group ([type]) read from its [bundle]; [callback] takes the result. */
class BlockStateEvent(val type: Int, val bundle: Bundle?, val blocked: Boolean, val callback: Any?)
