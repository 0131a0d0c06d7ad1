/*
 * Checks what ServiceFactory hands back for each integer kind. Every case builds a fresh factory
 * through make, casts the untyped result to the type that kind should yield, and asserts on its
 * shape or content. Serializer kinds are checked through json, which encodes a value with the
 * produced serializer, or by decoding directly. Kinds 2 and 22 are called twice, from separate
 * factories, to see whether the same instance comes back.
 */
package app.dispatch

import V.I0_2
import V.J0_2
import V.L0_2
import V.M0_2
import app.conversation.model.ConversationStatus
import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.uimanager.ViewManager
import com.microblink.blinkid.ux.theme.DarkColorScheme
import com.microblink.blinkid.ux.theme.LightColorScheme
import java.util.concurrent.ScheduledExecutorService
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import messaging.FayeMessageType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ServiceFactory's kinds by purpose: camera tables, React Native maps, serializers, plain values. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class ServiceFactoryTest {
    /**
     * A new ServiceFactory per call, so assertSame on two calls shows the value is shared beyond
     * one factory instance.
     */
    private fun make(kind: Int) = ServiceFactory(kind).invoke()
    /**
     * Only the KSerializer part of the cast is checked at runtime; a serializer for a type other
     * than T fails later, inside encodeToString.
     */
    private fun <T> json(kind: Int, value: T) = Json.encodeToString(make(kind) as KSerializer<T>, value)

    @Test
    fun cameraTables() {
        // 0: the single PRIV profiles at 1080p and 720p, then nine size pairs' combinations; 1: four profiles from PRIV 1080p.
        val priv1080 = M0_2(L0_2.PRIV, J0_2.S1080P_16_9, M0_2.e)
        // Kind 0 is read as a list of I0_2, and only their surfaceConfigs are compared.
        val all = make(0) as List<I0_2>
        // Only the first two entries are checked, each holding a single configuration: 1080p
        // first, then 720p.
        assertEquals(listOf(listOf(priv1080), listOf(M0_2(L0_2.PRIV, J0_2.S720P_16_9, M0_2.e))), all.take(2).map { it.surfaceConfigs })
        // The total pins the whole table: the two single entries plus 27 combination entries.
        assertEquals(29, all.size)
        val extra = make(1) as List<I0_2>
        // Kind 1's four entries hold two, two, two and three configurations.
        assertEquals(listOf(2, 2, 2, 3), extra.map { it.surfaceConfigs.size })
        // Each of them starts with the same PRIV 1080p configuration built above.
        assertTrue(extra.all { it.surfaceConfigs[0] == priv1080 })
        // Kind 17 is only type-checked.
        assertTrue(make(17) is app.camera.session.SessionHolder)
    }

    @Test
    fun reactNativeMaps() {
        // 18: the DebuggingOverlay view manager's spec; 19, 20: key codes to W3C key names and values.
        val spec = (make(18) as Map<Any?, ModuleSpec>).getValue("DebuggingOverlay")
        // Calling get on the provider builds the view manager, so this also checks that the map
        // key equals the manager's own name.
        assertEquals("DebuggingOverlay", (spec.provider.get() as ViewManager<*, *>).getName())
        // Both maps are cast with Any? keys so they can be indexed with plain Int key codes.
        val names = make(19) as Map<Any?, Any?>
        val values = make(20) as Map<Any?, Any?>
        // The first element is the map size; keys 23 and 66 both give Enter, so two codes may
        // share one name.
        assertEquals(listOf(54, "KeyA", "Digit0", "Enter", "Enter"), listOf(names.size, names[29], names[7], names[23], names[66]))
        // values has 18 entries against 54 in names, and keys 59 and 60 both give Shift.
        assertEquals(listOf(18, " ", "Shift", "Shift", "ArrowUp"), listOf(values.size, values[62], values[59], values[60], values[19]))
    }

    @Test
    fun serializers() {
        // Kind 13 writes a string-keyed map of JSON elements as a JSON object.
        assertEquals("""{"a":1}""", json(13, mapOf("a" to JsonPrimitive(1) as JsonElement)))
        // Kind 14 writes an Int key as a quoted object key and keeps a null value as null.
        assertEquals("""{"1":null}""", json(14, mapOf(1 to null as String?)))
        // Kind 15 encodes a list of map entries, each entry as a one-key object.
        assertEquals("""[{"k":"v"}]""", json(15, mapOf("k" to "v").entries.toList()))
        // Kind 27 writes the enum by its serial name "idle", not by the constant name IDLE.
        assertEquals("\"idle\"", json(27, ConversationStatus.IDLE))
        // Only the second element's descriptor is checked: its kind is CONTEXTUAL, so its
        // serializer is looked up when encoding runs.
        assertEquals(SerialKind.CONTEXTUAL, (make(28) as KSerializer<*>).descriptor.getElementDescriptor(1).kind)
        // else (any other kind, negative ones too): the Faye message types by their serial names.
        for (kind in listOf(29, -1)) {
            // Decoding by serial name shows that both a kind above the table and a negative kind
            // reach the fallback serializer.
            assertEquals(FayeMessageType.CONVERSATION_ADDED, Json.decodeFromString(make(kind) as KSerializer<FayeMessageType>, "\"conversation:added\""))
        }
    }

    @Test
    fun values() {
        // Kind 2 gives the same instance from two separate factories.
        assertSame(make(2), make(2))
        // FocusEntry's kind is 0 and SizeSpec's value is 12.
        assertEquals(listOf(0, 12), listOf((make(4) as app.focus.FocusEntry).kind, (make(5) as graphics.SizeSpec).value))
        // Kinds 8 and 9 return the light and dark scheme objects themselves.
        assertEquals(listOf(LightColorScheme, DarkColorScheme), listOf(make(8), make(9)))
        // Kind 24 yields null, so the expected list holds a null element.
        assertEquals(listOf(Unit, true, null, geometry.Position(0, 0)), listOf(make(16), make(23), make(24), make(25)))
        // Kinds 21, 12 and 3 are only type-checked.
        assertTrue(make(21) is okhttp3.OkHttpClient && make(12) is java.util.Date && make(3) is app.focus.FocusState)
        // Kind 26's toString gives the JSON media type with the UTF-8 charset.
        assertEquals("application/json; charset=utf-8", make(26).toString())
        // 22 (and the replay controller's factory): a new executor on the replay thread each time.
        val executor = ServiceFactory(replay.ReplayController()).invoke() as ScheduledExecutorService
        // A task run on the executor reports the name of the thread it ran on.
        assertEquals("PostHogReplayThread", executor.submit<String> { Thread.currentThread().name }.get())
        // make(22) returns a different executor from the controller's factory, so each call
        // creates its own.
        assertNotSame(executor, make(22))
        // Shut down so the executor's thread does not outlive the test.
        executor.shutdown()
        // Kinds 6, 7, 10 and 11 are only required to be non-null.
        listOf(6, 7, 10, 11).forEach { assertNotNull(make(it)) }
    }
}
