package app.messaging.viewmodel

/** What MessagingViewModel asks of its host, one at a time. */
sealed interface MessagingEffect {
    object Close : MessagingEffect

    data class Load(val event: LoadTokenEvent, val preferLowestQuality: Boolean) : MessagingEffect

    data class Forward(val event: LoadEntriesEvent) : MessagingEffect
}
