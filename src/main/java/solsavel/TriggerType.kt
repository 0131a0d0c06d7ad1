package solsavel

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What starts a campaign: the page loading, or time spent on it (the trigger's duration). */
@Serializable
internal enum class TriggerType {
    @SerialName("page_load")
    PAGE_LOAD,

    @SerialName("time_on_page")
    TIME_ON_PAGE,
}

/** Reads and writes a [TriggerType] by its serial name. */
internal object TriggerTypeSerializer : kotlinx.serialization.KSerializer<TriggerType> by TriggerType.serializer()
