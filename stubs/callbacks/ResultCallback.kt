// The humanised name of Auth0's Callback in DispatchRunnable, handed on to it.
package callbacks

typealias ResultCallback = com.auth0.android.callback.Callback<Any?, com.auth0.android.Auth0Exception>
