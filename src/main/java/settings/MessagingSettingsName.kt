package settings

/** The messaging screens' settings. */
typealias MessagingSettings = app.settings.MessagingSettings
