// The app's names for media3 classes; handed on to them.
package logging

typealias PlayerLog = androidx.media3.common.util.Log
