/*
 * ModuleSpecSupplier(kind).invoke() returns a different object per kind: kotlinx serializers for
 * enums and for a sealed screen hierarchy, a map of React Native ModuleSpecs, the result of a
 * reflective lookup, or Unit. The tests cast each result to what that kind should give, then check
 * serial names, JSON round trips and instance identity.
 */
package app.modules

import com.facebook.react.bridge.ModuleSpec
import com.facebook.react.uimanager.ViewManager
import com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus
import com.microblink.misavio.core.result.classinfo.CountryId
import com.microblink.misavio.core.result.classinfo.DocumentTypeId
import com.microblink.misavio.core.result.classinfo.RegionId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import messaging.ConversationsListScreen
import messaging.ExitActionType
import messaging.MessagingScreen
import messaging.NewConversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ModuleSpecSupplierTest {
    @Suppress("UNCHECKED_CAST")
    private fun <T> serializer(kind: Int) = ModuleSpecSupplier(kind).invoke() as KSerializer<T>

    private fun <T> assertEnumRoundTrip(kind: Int, serialName: String, value: T) {
        val serializer = serializer<T>(kind)
        assertEquals(serialName, serializer.descriptor.serialName)
        val json = Json.encodeToString(serializer, value)
        // An enum must encode as its constant's toString, which for these enums is the name, in
        // quotes.
        assertEquals("\"$value\"", json)
        assertEquals(value, Json.decodeFromString(serializer, json))
    }

    @Test
    fun enumSerializersUseTheirSerialNames() {
        assertEnumRoundTrip(0, "com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus", ImageAnalysisDetectionStatus.DETECTED)
        assertEnumRoundTrip(3, "com.microblink.blinkid.core.result.classinfo.CountryId", CountryId.GERMANY)
        assertEnumRoundTrip(4, "com.microblink.blinkid.core.result.classinfo.DocumentTypeId", DocumentTypeId.PASSPORT)
        assertEnumRoundTrip(5, "com.microblink.blinkid.core.result.classinfo.RegionId", RegionId.TEXAS)
        // These serial names are fixed strings that differ from the imported classes' packages, so
        // the check ties each serializer to its name, not to where its class lives.
        assertEnumRoundTrip(10, "zendesk.android.messaging.MessagingScreen.ExitAction", ExitActionType.CONVERSATION_LIST)
    }

    @Test
    fun messagingScreenSerializers() {
        val sealed = serializer<MessagingScreen>(7)
        assertEquals("zendesk.android.messaging.MessagingScreen", sealed.descriptor.serialName)
        val screen = NewConversation(ExitActionType.CONVERSATION_LIST)
        val json = Json.encodeToString(sealed, screen)
        // Kind 7 must write the same JSON as the class's own generated serializer.
        assertEquals(json, Json.encodeToString(MessagingScreen.serializer(), screen))
        assertEquals(screen, Json.decodeFromString(sealed, json))
        // The "type" discriminator carries the subclass's serial name.
        val list = """{"type":"zendesk.android.messaging.MessagingScreen.ConversationsList"}"""
        // assertSame holds because decoding yields the object itself.
        assertSame(ConversationsListScreen, Json.decodeFromString(sealed, list))

        // Kind 9 serializes the ConversationsList object, which has no properties and so encodes
        // as "{}".
        assertEquals("{}", Json.encodeToString(serializer(9), ConversationsListScreen))
        assertEquals("zendesk.android.messaging.MessagingScreen.ConversationsList", serializer<Any>(9).descriptor.serialName)
        // Kinds 8, 11 and 12 all return the very same ExitActionType serializer instance.
        for (kind in listOf(8, 11, 12)) assertSame(ExitActionType.serializer(), ModuleSpecSupplier(kind).invoke())
    }

    @Test
    fun gestureHandlerViewManagerSpecs() {
        @Suppress("UNCHECKED_CAST")
        val specs = ModuleSpecSupplier(1).invoke() as Map<String, ModuleSpec>
        // The list comparison also fixes the keys' order.
        assertEquals(listOf("RNGestureHandlerRootView", "RNGestureHandlerButton", "RNGestureHandlerDetector"), specs.keys.toList())
        // Each provider builds a view manager whose getName matches its map key.
        for ((name, spec) in specs) assertEquals(name, (spec.provider.get() as ViewManager<*, *>).getName())
    }

    @Test
    fun reflectiveLookupAndMarkerKinds() {
        // The React Native stand-in has no HasChildPressedStateDelay, so the lookup gives null.
        assertNull(ModuleSpecSupplier(6).invoke())
        // Kind -1 shows that a number outside the defined kinds also gives Unit.
        for (kind in listOf(2, 13, 14, 15, 16, 17, 18, -1)) assertSame(Unit, ModuleSpecSupplier(kind).invoke())
    }
}
