// R8's name for OkHttp's Call, handed on to it.
package ph

typealias m_2 = okhttp3.Call
