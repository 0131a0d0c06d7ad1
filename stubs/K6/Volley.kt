// R8's names for Volley's Request, NetworkResponse, Header and VolleyLog, handed on to them.
package K6

typealias m_2 = com.android.volley.Request<*>
typealias h_2 = com.android.volley.NetworkResponse
typealias f_2 = com.android.volley.Header
typealias v_2 = com.android.volley.VolleyLog
