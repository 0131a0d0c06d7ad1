// Stand-in: Sentry's envelope (not served here).
package reports

class ReportBundle
