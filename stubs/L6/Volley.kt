// R8's names for Volley's ByteArrayPool and PoolingByteArrayOutputStream, handed on to them.
package L6

typealias a_2 = com.android.volley.toolbox.ByteArrayPool
typealias f_2 = com.android.volley.toolbox.PoolingByteArrayOutputStream
