package app.focus

import app.errors.ExceptionFactory
import formsheet.FormSheetView

/**
 * R8's merged function references (arity, bound receiver, owner, name, signature, flags), told
 * apart by [kind]. Kind 3 is FormSheetView::onNativeDismiss on [receiver].
 */
class MethodReference(
    arity: Int,
    @JvmField val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        3 -> (receiver as FormSheetView).onNativeDismiss()
        else -> throw ExceptionFactory(22)
    }
}
