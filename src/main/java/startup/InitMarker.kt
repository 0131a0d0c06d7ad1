package startup

/**
 * Read by the lazy suppliers for its class initialisation only; they drop [value] and return Unit.
 */
object InitMarker {
    @JvmField
    val value: Any = Unit
}
