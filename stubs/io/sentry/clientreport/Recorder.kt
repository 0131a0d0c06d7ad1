// Stand-in: Sentry's client-report recorder and its discard reason (not served here).
package io.sentry.clientreport

import reports.ReportBundle

class d_2

interface f_2 {
    fun w(sessionAuthKey: d_2, exoPlaybackException: io.sentry.X1_2)
    fun n(sessionAuthKey: d_2, exoPlaybackException: ReportBundle)
    fun t(sessionAuthKey: d_2, exoPlaybackException: io.sentry.m_2, totalLoadTime: Long)
    fun c(sessionAuthKey: d_2, exoPlaybackException: io.sentry.m_2)
    fun x(report: ReportBundle): ReportBundle
}
