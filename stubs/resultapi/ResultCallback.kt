// The app's name for the Activity Result API's callback; handed on.
package resultapi

typealias ResultCallback = androidx.activity.result.ActivityResultCallback<Any?>
