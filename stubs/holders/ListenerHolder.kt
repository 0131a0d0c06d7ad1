// Stand-in: DynamicAnimation's holder of its duration-scale listener (internal to DynamicAnimation).
package holders

class ListenerHolder {
    @JvmField var listener: Any? = null
}
