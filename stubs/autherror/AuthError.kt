// R8-merged name of Auth0's AuthenticationException, handed on to it.
package autherror

typealias AuthError = com.auth0.android.authentication.AuthenticationException
