/*
 * Tests SuspendTask on a PrefsMigration over a SharedPreferences file named legacy, seeded with
 * three keys before each test. It also tests SuspendTask on a URL string for a font served by
 * MockWebServer. The migration tests check which keys are removed and whether the backing XML file
 * survives. They also check that a failed commit raises IOException while the stored values stay
 * as they were.
 */
package app.camera.session

import android.content.Context
import android.content.SharedPreferences
import app.prefs.PrefsMigration
import com.margelo.nitro.rive.HybridFallbackFont
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SuspendTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("legacy", Context.MODE_PRIVATE).apply {
        // commit writes synchronously, so the XML file exists before any test looks at it.
        edit().putString("a", "1").putInt("b", 2).putBoolean("c", true).commit()
    }
    private val file = File(context.dataDir, "shared_prefs/legacy.xml")

    /**
     * Runs SuspendTask with the migration and 3; the tests judge its effect only through the
     * preferences, the file and the migration's keys.
     */
    private fun cleanUp(migration: PrefsMigration) = runBlocking { SuspendTask(migration, 3).run() }

    @Test
    fun cleanUpRemovesTheMigratedKeys() {
        // Only a and b are listed, so c remains and the file is kept.
        val migration = PrefsMigration({ prefs }, setOf("a", "b"), context, "legacy")
        cleanUp(migration)
        assertEquals(mapOf("c" to true), prefs.all)
        assertTrue(file.exists())
        assertEquals(emptySet<String>(), migration.keys)
    }

    @Test
    fun cleanUpOfAllKeysDeletesTheEmptyFile() {
        assertTrue(file.exists())
        // A null key set removes every key; with none left, the file itself is deleted.
        cleanUp(PrefsMigration({ prefs }, null, context, "legacy"))
        assertEquals(emptyMap<String, Any>(), prefs.all)
        assertFalse(file.exists())
    }

    @Test
    fun aFailedCommitThrows() {
        // Delegates everything to the real preferences except the editor's commit, which reports
        // failure, so the removal is never written.
        val failing = object : SharedPreferences by prefs {
            override fun edit() = object : SharedPreferences.Editor by prefs.edit() {
                override fun commit() = false
            }
        }
        val error = assertThrows(IOException::class.java) { cleanUp(PrefsMigration({ failing }, setOf("a"), context, "legacy")) }
        assertEquals("Unable to delete migrated keys from SharedPreferences.", error.message)
        // a keeps its value because the failing editor never committed its removal.
        assertEquals("1", prefs.getString("a", null))
    }

    @Test
    fun fetchesAFallbackFontFromItsUrl() {
        val font = byteArrayOf(0, 1, 0, 0, 42)
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody(Buffer().write(font)))
            // The bytes must come back unchanged inside a HybridFallbackFont, and the server must
            // have seen a request for exactly the path in the URL.
            val result = runBlocking { SuspendTask(server.url("/fonts/fallback.ttf").toString(), 6).run() }
            assertArrayEquals(font, (result as HybridFallbackFont).bytes)
            assertEquals("/fonts/fallback.ttf", server.takeRequest().path)
        }
    }
}
