package solsavel

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** How often a campaign may be shown. */
@Serializable(with = ScheduleSerializer::class)
internal data class Schedule(val frequency: ScheduleFrequency)

@Serializable
internal enum class ScheduleFrequency {
    @SerialName("once")
    ONCE,

    @SerialName("every_time")
    EVERY_TIME,
}

/** Reads and writes a [ScheduleFrequency] by its serial name. */
internal object ScheduleFrequencies : KSerializer<ScheduleFrequency> by ScheduleFrequency.serializer()
