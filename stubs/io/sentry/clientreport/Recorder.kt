// R8's names for Sentry's client-report recorder and its discard reason, handed on to them.
package io.sentry.clientreport

typealias d_2 = DiscardReason

typealias f_2 = IClientReportRecorder

typealias b = ClientReport
