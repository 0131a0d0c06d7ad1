// Stand-in: a mutable one-value box (Kotlin's Ref.ObjectRef), under the name R8 left.
package holders

class ValueHolder {
    @JvmField var value: Any? = null

    companion object {
        @JvmField val instance = ValueHolder()
    }
}
