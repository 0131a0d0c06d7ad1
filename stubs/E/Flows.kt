// Stand-ins: a Dagger switching provider of the app's graph under R8's names (its component parts FlowSource and
// FlowSink); each get gives a new binding of the component parts and the provider's index.
package E

class FlowSource

class FlowSink

class FlowPairEmitter(
    @JvmField val source: FlowSource,
    @JvmField val sink: FlowSink,
    @JvmField val index: Int,
    @JvmField val kind: Int,
) : rf.b<Any?> {
    override fun get(): Any? = listOf(source, sink, index)
}
