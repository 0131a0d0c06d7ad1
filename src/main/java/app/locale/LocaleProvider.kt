package app.locale

import java.util.Locale

/** Gives the locale the SDK's requests name; read on each call, so a changed default locale shows at once. */
class LocaleProvider {
    fun locale(): Locale = Locale.getDefault()
}
