// A name of androidx.core's NotificationCompat.Style, handed on to it.
package notification

typealias NotificationStyle = androidx.core.app.NotificationCompat.Style
