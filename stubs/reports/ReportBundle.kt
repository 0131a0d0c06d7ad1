// R8's name for Sentry's envelope, handed on to it.
package reports

typealias ReportBundle = io.sentry.SentryEnvelope
