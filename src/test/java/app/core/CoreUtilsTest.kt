/*
 * Exercises core helpers under Robolectric: article URL parsing, file renames and directory
 * creation with their typed failures, pooled stream reads, and byte, string and flag helpers. It
 * also covers the lazy helpers, picking conversations by status, level-gated logging, header
 * merging for a 304 response, WebView feature lookup, and pooled gesture events. File cases work
 * in a temporary directory, and log cases read Robolectric's ShadowLog.
 */
package app.core

import V.q_2
import android.util.Log
import android.view.View
import android.view.View.MeasureSpec
import app.conversation.model.Conversation
import app.conversation.model.ConversationStatusValue
import app.fileerrors.FileExistsException
import app.fileops.DirectoryCreationException
import app.fileops.MissingParentException
import app.fileops.RenameFailedException
import app.gesture.GestureHandler
import app.gesture.data.DataBuilder
import app.taskdispatch.ArticleUrlException
import app.zalbebex.events.EventOrigin
import app.zalbebex.events.ZalbebexEvent
import com.android.volley.Cache
import com.android.volley.Header
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.StringRequest
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.StringReader
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CoreUtilsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own temporary
     * directory.
     */
    private val dir = Files.createTempDirectory("core").toFile()

    /**
     * With no text the file is only named, not created. Otherwise the text is written to it.
     */
    private fun file(name: String, text: String? = null) = File(dir, name).apply { text?.let { writeText(it) } }

    @Test
    fun articleUrlGivesItsIdAndLocaleOrTheArticleUrlError() {
        val url = "https://help.example.com/hc/en-us/articles/360001-how-to-pay"
        val link = parseArticleUrl(url)
        // The id comes from the digits after "articles/" before the hyphenated slug, and the
        // locale from the segment after "hc".
        assertEquals(listOf(url, 360001L, "en-us"), listOf(link.url, link.id, link.locale.code))
        assertEquals(42L, parseArticleUrl("https://x.com/hc/fr/articles/42").id)

        // Without a locale segment, parsing fails. The message quotes the whole URL.
        val error = assertThrows(ArticleUrlException::class.java) { parseArticleUrl("https://x.com/hc/articles/42") }
        assertEquals(listOf("Url: https://x.com/hc/articles/42 is an invalid article url", 16), listOf(error.message, error.kind))
    }

    @Test
    fun fileHelpersRenameMakeDirectoriesAndRead() {
        val target = file("b", "old")
        // Renaming onto an existing file replaces its contents.
        renameOrThrow(file("a", "new"), target)
        assertEquals("new", target.readText())

        // The source's parent directory does not exist, which gives MissingParentException as the
        // cause.
        val noParent = assertThrows(RenameFailedException::class.java) { renameOrThrow(File(dir, "none/a"), file("c")) }
        assertTrue(noParent.cause is MissingParentException)
        // The parent exists but the source file does not, which gives FileNotFoundException.
        assertTrue(assertThrows(RenameFailedException::class.java) { renameOrThrow(file("gone"), file("d")) }.cause is FileNotFoundException)
        val full = File(dir, "full").apply { mkdirs(); File(this, "x").writeText("") }
        // The target is a non-empty directory, which gives FileExistsException.
        assertTrue(assertThrows(RenameFailedException::class.java) { renameOrThrow(file("e", "1"), full) }.cause is FileExistsException)

        val plain = file("plain", "x")
        // ensureDirectory on a regular file leaves a directory at that path.
        plain.ensureDirectory()
        assertTrue(plain.isDirectory)
        // Missing intermediate directories are created, and calling it again on an existing
        // directory succeeds.
        File(plain, "deep/er").apply { ensureDirectory() }.ensureDirectory()
        assertTrue(File(plain, "deep/er").isDirectory)
        // When the parent is a regular file, creation fails with no cause attached.
        val blocked = assertThrows(DirectoryCreationException::class.java) { File(file("f", "x"), "sub").ensureDirectory() }
        assertNull(blocked.cause)

        // 15,000 characters must come back unchanged.
        val text = "abc".repeat(5000)
        assertEquals(text, StringReader(text).readText())

        var closed = false
        val stream = object : ByteArrayInputStream(ByteArray(3000) { it.toByte() }) {
            override fun close() { closed = true }
        }
        // All 3,000 bytes are returned even though the first argument is only 100, and the stream
        // is closed afterwards.
        assertArrayEquals(ByteArray(3000) { it.toByte() }, stream.readPooled(100, ByteArrayPool(4096)))
        assertTrue(closed)
    }

    @Test
    fun byteAndStringHelpers() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        assertTrue(startsWithBytes(bytes, byteArrayOf(1, 2)))
        assertFalse(startsWithBytes(bytes, byteArrayOf(2)))
        assertTrue(matchesAt(2, bytes, byteArrayOf(3, 4)))
        // The pattern would run past the end of the array, so it does not match.
        assertFalse(matchesAt(2, bytes, byteArrayOf(3, 4, 5)))
        assertArrayEquals(byteArrayOf(65, 98), toAsciiBytes("Ab"))
        // "12 !" holds only digits, a space and punctuation, so it gives false. A Latin letter or
        // a non-ASCII character gives true.
        assertEquals(listOf(false, true, true), listOf("12 !", "1a", "1é").map(::containsNonAsciiOrLetter))
        assertArrayEquals(longArrayOf(1, 2, 3), concatLongArrays(longArrayOf(1), longArrayOf(), longArrayOf(2, 3)))
        // Each single-bit flag maps to its bit position: 1 → 0, 64 → 6, 512 → 9. A value with two
        // bits set, such as 3, is rejected.
        assertEquals(listOf(0, 6, 9), listOf(1, 64, 512).map(::flagToIndex))
        assertThrows(IllegalArgumentException::class.java) { flagToIndex(3) }
        // Index 8 of this text is the hyphen, so the call returns without throwing.
        expectHyphenAt(8, "123e4567-e89b")
        assertEquals("Expected '-' (hyphen) at index 1, but was '2'", assertThrows(IllegalArgumentException::class.java) { expectHyphenAt(1, "123") }.message)
        val hex = ByteArray(6)
        writeEncodedBytes(0x0123456789abcdefL, hex, 2, 0, 2)
        // The first two bytes stay zero, and the next four hold "0123", the hex of the value's two
        // highest bytes.
        assertEquals("\u0000\u00000123", String(hex))

        // An EXACTLY width with an AT_MOST height passes. A spec of 0 has UNSPECIFIED mode, so it
        // throws.
        requireExplicitSize(MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5, MeasureSpec.AT_MOST))
        assertThrows(IllegalStateException::class.java) { requireExplicitSize(MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY), 0) }

        val (one, two) = q_2() to q_2()
        // With no arguments the result is a q_2. A single argument is returned as it is, and two
        // are wrapped in order.
        assertTrue(combineModifiers() is q_2)
        assertSame(one, combineModifiers(one))
        assertEquals(listOf(one, two), (combineModifiers(one, two) as P.i0_2).callbacks)

        val composer = X0.b()
        // A non-null composer is returned unchanged, and null throws.
        assertSame(composer, requireComposer(composer))
        assertEquals("Inconsistent composition", assertThrows(IllegalStateException::class.java) { requireComposer(null) }.message)
    }

    @Test
    fun lazyHelpersRunTheirInitializerOnce() {
        var runs = 0
        // One lazy from lazyOf plus one per fg.h_2 entry, four in all, each counting its own run.
        val lazies = listOf(lazyOf { ++runs }) + fg.h_2.entries.map { mode -> lazyByMode(mode) { ++runs } }
        // Only the last two lazies are instances of fg.n_2 or fg.B_2.
        assertEquals(listOf(false, false, true, true), lazies.map { it is fg.n_2<*> || it is fg.B_2<*> })
        // Each initializer runs on first access in list order, and the second pass returns the
        // same values, so none runs twice.
        assertEquals(listOf(1, 2, 3, 4), lazies.map { it.value })
        assertEquals(listOf(1, 2, 3, 4), lazies.map { it.value })
        assertTrue(lazies.all { it.isInitialized() })
    }

    @Test
    fun conversationsAreTakenByStatus() {
        fun conversation(id: String, status: ConversationStatusValue) = Conversation(id, emptyList(), false, null, null, status)
        val list = listOf(conversation("a", ConversationStatusValue.UNKNOWN), conversation("b", ConversationStatusValue.QUEUED), conversation("c", ConversationStatusValue.ASSIGNED))
        // From this list the QUEUED conversation "b" is picked ahead of "c" (ASSIGNED) and "a"
        // (UNKNOWN).
        assertEquals("b", list.firstSortedOrNull()?.id)
        assertEquals("c", list.firstWithStatus(ConversationStatusValue.ASSIGNED)?.id)
        // The first element alone is UNKNOWN, so no QUEUED conversation is found.
        assertNull(list.take(1).firstWithStatus(ConversationStatusValue.QUEUED))
        assertNull(emptyList<Conversation>().firstSortedOrNull())
    }

    @Test
    fun logsOnlyAtOrAboveTheLevelUnlessTheTagIsLoggable() {
        // At ASSERT the tag is not loggable for lower levels, so only logLevel decides what
        // passes.
        ShadowLog.setLoggable("T", Log.ASSERT)
        try {
            // At level 3 (Log.DEBUG), debug and info messages pass.
            logDebug("T", "d")
            logInfo("T", "i")
            logLevel = Log.WARN
            // Debug is below WARN, and the tag is not loggable at debug, so this message is
            // dropped.
            logDebug("T", "hidden")
            logWarning("T", "w")
            logWarning("T", "w2", RuntimeException())
            logError("T", "e")
            logError("T", "e2", RuntimeException())
            // Once the tag is loggable at DEBUG, debug messages pass despite the WARN level.
            ShadowLog.setLoggable("T", Log.DEBUG)
            logDebug("T", "loggable")
        } finally {
            // logLevel is shared state, so it is set back to 3 even when an assertion fails.
            logLevel = 3
        }
        assertEquals(listOf("d", "i", "w", "w2", "e", "e2", "loggable"), ShadowLog.getLogsForTag("T").map { it.msg })
    }

    @Test
    fun notModifiedResponseAddsTheCachedHeadersItLacks() {
        val request = StringRequest("https://example.com", {}, {})
        fun headers(vararg pairs: Pair<String, String>) = pairs.map { Header(it.first, it.second) }
        fun Header.text() = "$name=$value"

        // With no cache entry, the result is a 304 marked not modified, with no data and only the
        // response's own headers.
        val bare = request.mergeNotModifiedHeaders(headers("ETag" to "1"))
        assertEquals(listOf(304, true, null), listOf(bare.statusCode, bare.notModified, bare.data))
        assertEquals(listOf("ETag=1"), bare.allHeaders!!.map { it.text() })

        val entry = Cache.Entry().apply {
            data = byteArrayOf(7)
            allResponseHeaders = headers("etag" to "0", "Date" to "d")
            responseHeaders = mapOf("Age" to "5")
        }
        request.setCacheEntry(entry)
        val merged = request.mergeNotModifiedHeaders(headers("ETag" to "1"))
        // The cached body is reused by reference.
        assertSame(entry.data, merged.data)
        // The response's ETag is kept and the cached "etag" is dropped, so names match regardless
        // of case. Date is added, and responseHeaders is not read while allResponseHeaders is set.
        assertEquals(listOf("ETag=1", "Date=d"), merged.allHeaders!!.map { it.text() })

        entry.allResponseHeaders = null
        entry.responseHeaders = mapOf("etag" to "0", "Age" to "5")
        // Without allResponseHeaders, the cached responseHeaders map is merged instead under the
        // same name rule.
        assertEquals(listOf("ETag=1", "Age=5"), request.mergeNotModifiedHeaders(headers("ETag" to "1")).allHeaders!!.map { it.text() })
    }

    @Test
    fun webViewFeatureCheckThrowsForUnknownNames() {
        assertTrue(hasFeature("VISUAL_STATE_CALLBACK"))
        // An unknown feature name raises a RuntimeException that names it.
        assertEquals("Unknown feature NO_SUCH", assertThrows(RuntimeException::class.java) { hasFeature("NO_SUCH") }.message)
    }

    @Test
    fun gestureStateEventIsTakenFromThePoolAndItsMapBuilt() {
        val view = View(RuntimeEnvironment.getApplication()).apply { id = 12 }
        val builder = DataBuilder(5)
        val origin = EventOrigin()
        // The arguments are state 4, old state 2 and action type 3. The view's id becomes viewTag,
        // and surfaceId comes out as -1.
        val fresh = obtainEvent(GestureHandler(view), 4, 2, 3, builder, origin)
        assertEquals(listOf(-1, 12, 4, 2, 3), listOf(fresh.surfaceId, fresh.viewTag, fresh.state, fresh.oldState, fresh.actionType))
        assertSame(origin, fresh.origin)
        assertSame(builder, fresh.dataBuilder)

        ZalbebexEvent.pool.release(fresh)
        // After release, the same pooled object is handed out again with every field overwritten,
        // origin included.
        val reused = obtainEvent(GestureHandler(view), 5, 4, 1, builder, null)
        assertSame(fresh, reused)
        assertEquals(listOf(5, 4, 1, null), listOf(reused.state, reused.oldState, reused.actionType, reused.origin))

        // handlerTag comes from the builder's 5, and state and oldState from the arguments.
        assertEquals(mapOf("handlerTag" to 5, "state" to 4, "oldState" to 2), createStateEventMap(builder, 4, 2).toHashMap())
    }
}
