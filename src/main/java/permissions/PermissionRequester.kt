package permissions

/** Asks for a runtime permission; [onResult] gets whether it was granted. */
interface PermissionRequester {
    fun k(permission: String, onResult: (Boolean) -> Unit)
}
