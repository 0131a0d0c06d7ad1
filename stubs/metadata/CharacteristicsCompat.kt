// Stand-in: camera-pipe's camera metadata (not served), read like characteristics.CharacteristicsInfoSource.
package metadata

typealias CharacteristicsCompat = characteristics.CharacteristicsInfoSource
