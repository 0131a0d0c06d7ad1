// Stand-in: a Compose internal: a provided value mapped over a range.
package mapping

import provider.ProviderValue
import ranges.RangeSpec

data class MappedProvider(val range: RangeSpec, val value: ProviderValue)
