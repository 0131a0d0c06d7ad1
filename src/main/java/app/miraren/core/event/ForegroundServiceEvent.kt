package app.miraren.core.event

/** The foreground service started for [notification]; [callback] takes the task's completion. */
class ForegroundServiceEvent(val notification: Any?, val callback: Any?)
