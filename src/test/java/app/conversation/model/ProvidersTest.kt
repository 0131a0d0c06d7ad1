/*
 * Invokes every index of the indexed providers and factories under Robolectric, then checks the
 * type or value of what selected indexes return. Any index that throws, apart from those expected
 * to, fails the test.
 */
package app.conversation.model

import android.os.Handler
import app.compose.ProviderFactory
import diskcache.LocalDiskCache
import java.util.UUID
import kotlinx.serialization.KSerializer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import style.StyleDefaults

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    @Test
    fun everySerializerProviderIndexGivesASerializer() {
        // Index -1 also yields a serializer.
        for (index in -1..29) assertTrue("$index", SerializerProvider(index)() is KSerializer<*>)
    }

    @Test
    fun everyDependencyProviderIndexRuns() {
        // All 30 indexes are invoked up front, so any one that throws fails the test.
        val values = (0..29).associateWith { DependencyProvider(it)() }
        for (index in listOf(0, 1, 2, 3, 4, 5, 28)) assertTrue("$index", values[index] is KSerializer<*>)
        val cache = values[7] as LocalDiskCache
        assertEquals("coil3_disk_cache", cache.directory.name)
        // The cache size lies between 10 MiB (10 × 1024 × 1024) and 250 MiB (250 × 1024 × 1024).
        assertTrue(cache.maxSize in 10485760L..262144000L)
        for (index in 8..12) assertTrue("$index", values[index] is kotlinx.serialization.descriptors.SerialDescriptor)
        assertTrue(values[16] is Handler)
        assertEquals(StyleDefaults.DEFAULT, values[29])
    }

    @Test
    fun everyProviderFactoryIdRuns() {
        // Ids 10 to 12 throw IllegalStateException, so they are left out of the run below.
        for (id in listOf(10, 11, 12)) assertThrows(IllegalStateException::class.java) { ProviderFactory(id)() }
        val values = ((-1..9) + (13..29)).associateWith { ProviderFactory(it)() }
        assertEquals(false, values[0])
        // Id 2 gives a fresh UUID on each call.
        assertNotEquals(values[2] as UUID, ProviderFactory(2)())
        val client = values[8] as OkHttpClient
        // Connect, read and write timeouts are each 60 seconds.
        assertEquals(listOf(60000, 60000, 60000), listOf(client.connectTimeoutMillis, client.readTimeoutMillis, client.writeTimeoutMillis))
        assertEquals(1, client.interceptors.size)
        // Covers ids 14 through 29.
        for (id in (14..28) + 29) assertTrue("$id", values[id] is KSerializer<*>)
        assertEquals(ConversationStatus.Companion.serializer().descriptor, (values[26] as KSerializer<*>).descriptor)
    }
}
