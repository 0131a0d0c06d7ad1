package wrappers

import settings.SettingsSource

/** Reads settings from [source]. */
class SettingsWrapper(@JvmField val source: SettingsSource)
