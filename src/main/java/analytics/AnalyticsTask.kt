package analytics

/** The messaging SDK's analytics as the extension sheet's view model names it. */
typealias AnalyticsTask = app.analytics.AnalyticsProcessor
