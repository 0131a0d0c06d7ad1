package app.language

import app.locale.LocaleProvider
import kotlin.coroutines.Continuation

/**
 * The Accept-Language header value: the language tag of [localeProvider]'s locale, read per request.
 * Variants 0 and 1 are the two SDK versions' copies and give the same value; the continuation
 * argument is the lambda's unused completion.
 */
class AcceptLanguageValueProvider(
    private val localeProvider: LocaleProvider,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val variant: Int,
) : suspend () -> String {
    override suspend fun invoke(): String = localeProvider.locale().toLanguageTag()
}
