// R8's names for the Activity Result API's ActivityResultCallback and ActivityResult, handed on to them.
package k

typealias b<O> = androidx.activity.result.ActivityResultCallback<O>
typealias a_2 = androidx.activity.result.ActivityResult
