// Stand-ins: CameraX camera-pipe parts that ValueProducer#1 and CameraControls use (not served).
package app.dispatch

import characteristics.CharacteristicsInfoSource

/** The camera's metadata, whose stream configuration map ValueProducer#1 reads. */
class CameraMetadataHolder(val metadata: CharacteristicsInfoSource)

class ConfigAdapter
