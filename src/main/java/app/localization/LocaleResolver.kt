package app.localization

import settings.LocaleSetting

/** Turns a locale segment of a help-centre URL (`en-us`) into the locale articles are loaded in. */
object LocaleResolver {
    fun resolve(code: String) = LocaleSetting(code)
}
