/*
 * Checks the headers that HeadersFactory's interceptor adds to real OkHttp requests sent to a
 * MockWebServer. It also checks that variant 0 builds a LocaleAdapter around the given locale
 * provider, and which value HeaderValueProvider gives for each index when built without a factory.
 */
package app.adapters

import android.os.Build
import app.headers.HeaderInterceptor
import app.locale.LocaleProvider
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeadersTest {
    private val localeProvider = LocaleProvider()

    /**
     * The expected User-Agent for a version, built from the running Android release so it matches
     * whatever the test runner reports.
     */
    private fun userAgent(version: String) = "Zendesk-SDK/$version Android/${Build.VERSION.RELEASE} Variant/Messaging"

    /** The headers a request carries after passing the interceptor that HeadersFactory builds for [variant]. */
    private fun sentHeaders(variant: Int): Map<String, String?> = MockWebServer().use { server ->
        server.enqueue(MockResponse())
        // A variant whose factory yields something other than a HeaderInterceptor fails here with
        // a ClassCastException.
        val interceptor = HeadersFactory(null, Ci.d_2 { localeProvider }, variant).get() as HeaderInterceptor
        OkHttpClient.Builder().addInterceptor(interceptor).build()
            .newCall(Request.Builder().url(server.url("/api/v2/apps")).build()).execute().close()
        val request = server.takeRequest()
        listOf("Accept", "Content-Type", "Accept-Language", "User-Agent", "X-Zendesk-Client", "X-Zendesk-Client-Version")
            .associateWith { request.getHeader(it) }
    }

    @Test
    fun interceptorSendsTheSdkHeadersOfEachVersionSet() {
        // The default locale is set before any request, which is why Accept-Language is expected
        // as fr-CA.
        Locale.setDefault(Locale.CANADA_FRENCH)
        // Variants 2 and -5 both expect 0.19.0, so the negative variant is checked to give the
        // same set as 2.
        for ((variant, version) in listOf(1 to "1.15.0", 2 to "0.19.0", -5 to "0.19.0")) {
            val expected = mapOf(
                "Accept" to "application/json",
                "Content-Type" to "application/json",
                "Accept-Language" to "fr-CA",
                "User-Agent" to userAgent(version),
                "X-Zendesk-Client" to "mobile/android/sdk/messaging",
                "X-Zendesk-Client-Version" to version,
            )
            assertEquals("variant $variant", expected, sentHeaders(variant))
        }
    }

    @Test
    fun variantZeroBuildsALocaleAdapter() {
        assertSame(localeProvider, (HeadersFactory(Ci.d_2 { localeProvider }).get() as LocaleAdapter).localeProvider)
    }

    @Test
    fun valueProvidersWithoutAFactoryGiveTheSdk2380SetAndTheirCopiesKeepTheVariant() {
        // Indices 0 through 12 are each invoked as a suspend lambda, but only the first five and
        // the last three values are compared.
        val values = (0..12).map { runBlocking { (HeaderValueProvider(1, null, it) as suspend () -> String)() } }
        assertEquals(
            listOf("application/json", "application/json", userAgent("2.38.0"), "mobile/android/sdk/messaging", "2.38.0"),
            values.take(5),
        )
        assertEquals(listOf("application/json", "application/json", "mobile/android/sdk/messaging"), values.drop(10))
        // The copy that create makes is expected to report variant 17 for a provider built with 42
        // as its last argument.
        assertEquals(17, (HeaderValueProvider(1, null, 42).create(Continuation<Any?>(EmptyCoroutineContext) {}) as HeaderValueProvider).variant)
    }
}
