// Stand-in: Play services' OnCompleteListener and Firebase's deferred analytics handler (not served).
package app.completion

import app.eventhandlers.AnalyticsHandler
import app.tasks.TaskResult

interface CompletionListener {
    fun onComplete(task: TaskResult)
    fun subscribeAnalytics(handler: AnalyticsHandler)
}
