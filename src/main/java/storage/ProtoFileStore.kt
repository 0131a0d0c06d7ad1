package storage

import android.content.Context

/** A protobuf message cached in the app's private file [fileName]. */
class ProtoFileStore(@JvmField val context: Context, @JvmField val fileName: String)
