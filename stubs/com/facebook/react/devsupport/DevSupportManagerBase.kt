// Stand-in: React Native's dev-support manager, holding its dev-server helper (j) and the JS bundle
// location (c), and `o`, the background task that closes one of the helper's dev-server connections.
package com.facebook.react.devsupport

import android.os.AsyncTask

open class DevSupportManagerBase {
    @JvmField var j: Any? = null
    @JvmField var c: String? = null
}

@Suppress("DEPRECATION")
class o(helper: Any?, kind: Int) : AsyncTask<Unit, Unit, Unit>() {
    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Unit) = Unit
}
