// The app's names for Volley's response and error listeners and its error; handed on.
package http

typealias ResponseListener = com.android.volley.Response.Listener<Any?>
typealias ErrorListener = com.android.volley.Response.ErrorListener
typealias HttpError = com.android.volley.VolleyError
