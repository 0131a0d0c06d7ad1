package app.proactive.delivery

/** How far a proactive message got with the user. */
enum class DeliveryStatus { SENT, REPLIED_TO, OPENED }
