// Stand-ins: CameraX camera-pipe parts that ValueProducer#1, CameraControls and StateUpdateTask kind 0 use (not served).
package app.dispatch

import characteristics.CharacteristicsInfoSource

/** The camera's metadata, whose stream configuration map ValueProducer#1 reads. */
class CameraMetadataHolder(val metadata: CharacteristicsInfoSource)

class ConfigAdapter

/** CameraX's stream-use-case check of the surface combinations: what it was asked to evaluate. */
class StreamUseCaseChecker {
    val evaluated = mutableListOf<List<Any?>>()

    fun evaluate(config: StreamConfig, list: ArrayList<*>, map: LinkedHashMap<*, *>, items: List<*>, extras: ArrayList<*>): Any? =
        listOf(config, list, map, items, extras).also(evaluated::add)
}

class StreamConfig
