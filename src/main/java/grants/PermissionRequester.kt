package grants

/** Asks for a permission; [pendingCallback] takes the answer of the request in flight. */
class PermissionRequester {
    @JvmField var pendingCallback: ((Boolean) -> Unit)? = null
}
