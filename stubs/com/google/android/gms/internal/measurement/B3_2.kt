// Stand-in: Firebase measurement's client (R8's B3_2) and the tasks it runs: o3_2 sets whether
// analytics collection is enabled, n3_2 sets the user id (not served here).
package com.google.android.gms.internal.measurement

class B3_2 {
    @JvmField var collectionEnabled: Boolean? = null
    @JvmField var userId: String? = null

    /** Runs [task] (the client queues it on its worker). */
    fun b(task: Runnable) = task.run()
}

class o3_2(private val client: B3_2, private val enabled: Boolean?) : Runnable {
    override fun run() {
        client.collectionEnabled = enabled
    }
}

class n3_2(private val client: B3_2, private val userId: String?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        client.userId = userId
    }
}

/** R8's name, in the measurement package, for protobuf-lite's CodedInputStream, handed on to it. */
typealias X_2 = com.google.protobuf.CodedInputStream
