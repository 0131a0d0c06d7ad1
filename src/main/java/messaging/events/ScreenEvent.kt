package messaging.events

/** A one-off event the entry view model hands its screen (through its eventSender). */
interface ScreenEvent
