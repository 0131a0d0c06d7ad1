// Stand-ins: CameraX camera-pipe parts that ValueProducer#1, CameraControls, StateUpdateTask kind 0, MultiTask#0,
// MultiSuspendLambda#0/#28 and ServiceFactory#0/#1 use (not served).
package app.dispatch

import V.I0_2
import V.J0_2
import V.L0_2
import V.M0_2
import characteristics.CharacteristicsInfoSource
import holders.CompositeHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** The camera's metadata, whose stream configuration map ValueProducer#1 reads. */
class CameraMetadataHolder(val metadata: CharacteristicsInfoSource)

class ConfigAdapter

/** CameraX's stream-use-case check of the surface combinations: what it was asked to evaluate. */
class StreamUseCaseChecker(val cameraMetadata: Any? = null) {
    val evaluated = mutableListOf<List<Any?>>()

    fun evaluate(config: StreamConfig, list: ArrayList<*>, map: LinkedHashMap<*, *>, items: List<*>, extras: ArrayList<*>): Any? =
        listOf(config, list, map, items, extras).also(evaluated::add)
}

class StreamConfig

/** Watches the cameras present: [monitoring] while on; [cameras] are the ids it reported last. */
class CameraPresenceSource(val query: () -> List<String>) {
    val monitoring = AtomicBoolean(true)
    var cameras: List<*>? = null

    fun onCamerasChanged(cameras: List<*>, error: Throwable?) {
        this.cameras = cameras
    }
}

/** The presence source's blocks; kind 1 queries the cameras afresh and reports them. */
class PresenceQueryLambdas(@Suppress("unused") private val kind: Int, private val source: CameraPresenceSource) : () -> Any? {
    override fun invoke(): Any? = source.onCamerasChanged(source.query(), null)
}

/** The pruning queue's receive block (kind 21): a received item joins the holder's pending items. */
class QueueLambdas(private val holder: CompositeHolder, @Suppress("unused") private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(item: Any?) {
        holder.pending.addLast(item)
    }
}

/** The pruning queue's join block (kind 7): the finished job is cleared from [ref]. */
class RefLambdas(private val ref: Ref.ObjectRef<*>, @Suppress("unused") private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() {
        ref.element = null
    }
}

/** The guaranteed stream combinations: for sizes [a] and [b], PRIV+PRIV, PRIV+YUV and YUV+YUV at them. */
object SurfaceCombinations {
    val cache = HashMap<Pair<J0_2, J0_2>, List<I0_2>>()

    fun pairs(a: J0_2, b: J0_2): List<I0_2> = cache.getOrPut(a to b) {
        listOf(L0_2.PRIV to L0_2.PRIV, L0_2.PRIV to L0_2.YUV, L0_2.YUV to L0_2.YUV).map { (first, second) ->
            I0_2().apply { add(M0_2(first, a, M0_2.e)); add(M0_2(second, b, M0_2.e)) }
        }
    }
}
