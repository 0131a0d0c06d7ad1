// Stand-in: Firebase Crashlytics' analytics subscriber: the connector and the subscription it gave (not served).
package app.analytics

import app.eventhandlers.AnalyticsConnector

class AnalyticsSubscriber(val connector: AnalyticsConnector) {
    var subscription: Any? = null
}
