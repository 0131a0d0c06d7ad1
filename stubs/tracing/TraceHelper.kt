// Stand-in: androidx.tracing's reflected trace method (private to it); none here.
package tracing

import java.lang.reflect.Method

object TraceHelper {
    @JvmField val traceMethod: Method? = null
}
