package analytics

/** An update that an UpdateQueue applies by running it. */
fun interface PendingUpdate : Runnable
