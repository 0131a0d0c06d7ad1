package settings

/** Where settings are read from. */
class SettingsSource
