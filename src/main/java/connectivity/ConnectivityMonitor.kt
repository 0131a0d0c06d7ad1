package connectivity

import android.content.Context

/** The device's connectivity, as seen from [context]; a session keeps it with its state. */
class ConnectivityMonitor(val context: Context)
