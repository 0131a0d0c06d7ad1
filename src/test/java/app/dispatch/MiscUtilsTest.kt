/*
 * Tests check MiscUtils' static helpers against exact expected values: hash arithmetic, appends
 * into one shared StringBuilder, SVG name lookups, surface profile lists and several glue helpers,
 * plus the value semantics of ZoomValue. The expected values are written out as the arithmetic or
 * strings they stand for, so they double as worked examples.
 */
package app.dispatch

import V.I0_2
import V.J0_2
import V.L0_2
import V.M0_2
import androidx.compose.ui.graphics.Color
import app.taskdispatch.ArticleUrlException
import com.microblink.blinkid.core.result.StringResult
import com.microblink.reactnative.BlinkIdSerializationUtilities
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.xml.sax.helpers.AttributesImpl

class MiscUtilsTest {
    @Test
    fun hashStepsAndConcatenationsAppendToTheBuilder() {
        // Expected values are (hash of 1.5f + 2) * 31, (5 + 10) * 31 = 465, and (1231 + 1) * 31,
        // 1231 being Java's hash code of true.
        assertEquals(listOf((1.5f.hashCode() + 2) * 31, 465, (1231 + 1) * 31), listOf(MiscUtils.a(2, 1.5f, 31), MiscUtils.b(5, 10, 31), MiscUtils.c(1, 31, true)))
        assertEquals("<7!", MiscUtils.h(7, "!", StringBuilder("<")))
        assertEquals("n=3;", MiscUtils.i("n=", 3, ";"))
        // One builder is passed to every call below, so each expected string extends the one
        // before.
        val sb = StringBuilder("[")
        // Each expected string is the builder after that call, growing from "[1.5," to
        // "[1.5,2,a,bcde[x]]true)".
        assertEquals(listOf("[1.5,", "[1.5,2,", "[1.5,2,a,", "[1.5,2,a,bcde", "[1.5,2,a,bcde[x]]", "[1.5,2,a,bcde[x]]true)"), listOf(
            MiscUtils.j(sb, 1.5f, ','), MiscUtils.k(sb, 2, ','), MiscUtils.l(sb, "a", ','), MiscUtils.m(sb, "b", "c", "d", "e"),
            MiscUtils.n(sb, listOf("x"), ']'), MiscUtils.o(sb, true, ')'),
        ))
        val colored = StringBuilder()
        // The value is shifted into the upper 32 bits of the long before being passed.
        MiscUtils.r(0xFF00FF00L shl 32, "|", colored)
        // The expected text is the Compose Color's own string form followed by the separator.
        assertEquals(Color(0xFF00FF00) .toString() + "|", colored.toString())
        assertEquals(Color(0xFF00FF00).toString(), MiscUtils.e(0xFF00FF00L shl 32).value.toString())
    }

    @Test
    fun svgNamesMapToTheirCodes() {
        // Expected codes start at 1 and follow the listed order of names.
        assertEquals(listOf(1, 2, 3), listOf("pad", "reflect", "repeat").map(MiscUtils::x))
        assertEquals((1..9).toList(), listOf("px", "em", "ex", "in", "cm", "mm", "pt", "pc", "percent").map(MiscUtils::y))
        // Lookup is case sensitive: "Pad" fails with the enum's message, and null fails with "Name
        // is null".
        assertEquals("No enum constant com.caverock.androidsvg.SVG.GradientSpread.Pad", assertThrows(IllegalArgumentException::class.java) { MiscUtils.x("Pad") }.message)
        assertThrows(IllegalArgumentException::class.java) { MiscUtils.y("%") }
        assertEquals("Name is null", assertThrows(NullPointerException::class.java) { MiscUtils.x(null) }.message)
        assertThrows(NullPointerException::class.java) { MiscUtils.y(null) }

        val attributes = AttributesImpl().apply {
            addAttribute("", "stroke-width", "stroke-width", "CDATA", "2")
            addAttribute("", "href", "href", "CDATA", "#a")
        }
        // The expected results are the ordinals of stroke_width for index 0 and UNSUPPORTED for
        // "href" at index 1.
        assertEquals(listOf(C7.J0_2.stroke_width.ordinal, C7.J0_2.UNSUPPORTED.ordinal), listOf(MiscUtils.d(attributes, 0), MiscUtils.d(attributes, 1)))
    }

    @Test
    fun surfaceProfilesKeepTheirOrderAndHandOnFreshBuilders() {
        val list = ArrayList<Any>()
        val profile = I0_2()
        val finished = I0_2()
        val next = MiscUtils.f(L0_2.YUV, J0_2.PREVIEW, profile, list, finished)
        assertEquals(listOf(M0_2(L0_2.YUV, J0_2.PREVIEW, M0_2.e)), profile.surfaceConfigs)
        assertEquals(listOf<Any>(finished), list)

        MiscUtils.s(next, M0_2(L0_2.RAW, J0_2.MAXIMUM, M0_2.e), L0_2.JPEG, J0_2.VGA, M0_2.e)
        MiscUtils.t(L0_2.PRIV, J0_2.RECORD, next, L0_2.YUV, J0_2.MAXIMUM)
        // Configs keep the order of the calls that added them: RAW and JPEG, then PRIV and YUV.
        assertEquals(listOf(L0_2.RAW, L0_2.JPEG, L0_2.PRIV, L0_2.YUV), next.surfaceConfigs.map { it.type })
        // The current builder is appended after the finished one, and the returned builder starts
        // with no configs.
        val after = MiscUtils.g(list, next)
        assertEquals(listOf(finished, next), list)
        assertEquals(emptyList<M0_2>(), after.surfaceConfigs)
    }

    @Test
    fun otherStaticsProvideReportAndLog() {
        val provider = MiscUtils.p(E.FlowSource(), E.FlowSink(), 4)
        // Repeated get calls return one instance, whose third element is the 4 passed in.
        assertSame(provider.get(), provider.get())
        assertEquals(4, (provider.get() as List<*>)[2])

        // Cleared first so only this call's five values are checked.
        C1.d_2.seen.clear()
        MiscUtils.q(1, 2, 3, 4, 5)
        assertEquals(listOf(1, 2, 3, 4, 5), C1.d_2.seen)

        val json = JSONObject()
        MiscUtils.u(BlinkIdSerializationUtilities, StringResult("ANNA"), json, "firstName")
        assertEquals("ANNA", json.getJSONObject("firstName").getString("value"))
        assertThrows(NullPointerException::class.java) { MiscUtils.u(null, StringResult("A"), json, "x") }

        val deferred = CompletableDeferred<Any?>()
        MiscUtils.v("bad url", deferred)
        val error = deferred.getCompletionExceptionOrNull() as ArticleUrlException
        // The exception keeps the URL text as its message and 2 as its kind.
        assertEquals(listOf("bad url", 2), listOf(error.message, error.kind))

        val logged = ArrayList<String>()
        MiscUtils.w("failed: ", IllegalStateException("x"), '.') { logged += it }
        MiscUtils.w("none: ", null, '!') { logged += it }
        // The throwable's string form sits between prefix and suffix; a null throwable prints as
        // "null".
        assertEquals(listOf("failed: java.lang.IllegalStateException: x.", "none: null!"), logged)
    }

    @Test
    fun zoomValueIsEqualByItsBoundsAndShowsThem() {
        val zoom = ZoomValue(1f, 4f)
        assertEquals(ZoomValue(1f, 4f), zoom)
        assertEquals(ZoomValue(1f, 4f).hashCode(), zoom.hashCode())
        // The fields are 1, 1 and 4, since zoomRatio equals the minimum here, folded as ((h1 * 31)
        // + h1) * 31 + h4.
        assertEquals((((1f.hashCode() * 31) + 1f.hashCode()) * 31) + 4f.hashCode(), zoom.hashCode())
        assertNotEquals(ZoomValue(1f, 5f), zoom)
        // Fields compare as Float.equals does, so -0f differs from 0f while NaN equals NaN.
        assertNotEquals(ZoomValue(-0f, 4f), ZoomValue(0f, 4f))
        assertEquals(ZoomValue(Float.NaN, 4f), ZoomValue(Float.NaN, 4f))
        assertNotEquals("ZoomValue", zoom)
        assertEquals("ZoomValue(zoomRatio=1.0, minZoomRatio=1.0, maxZoomRatio=4.0)", zoom.toString())
    }
}
