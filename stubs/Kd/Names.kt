// Stand-in: R8's names of PostHog's API client (o) and push subscription manager (C_2), as the stand-ins name them
// (PostHog's Android SDK is not served).
package Kd

typealias o = app.analytics.ApiClient
typealias C_2 = push.PushRegistrar
