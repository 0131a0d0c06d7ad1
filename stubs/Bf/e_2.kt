// Stand-in: R8's merged peer factory; kind 12 makes androidx.webkit's JavaScriptReplyProxyImpl for a reply proxy.
package Bf

import androidx.webkit.internal.JavaScriptReplyProxyImpl
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.util.concurrent.Callable

class e_2(private val kind: Int, private val target: Any?) : Callable<Any?> {
    override fun call(): Any? = JavaScriptReplyProxyImpl(target as JsReplyProxyBoundaryInterface)
}
