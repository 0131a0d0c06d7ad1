package tasks

/** The analytics module's hold on the app [context], through which it reaches Firebase Analytics. */
class AnalyticsTask(@JvmField val context: Any?)
