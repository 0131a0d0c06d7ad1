// The humanised name of Auth0's Auth0Exception in DispatchRunnable, handed on to it.
package auth

typealias AuthException = com.auth0.android.Auth0Exception
