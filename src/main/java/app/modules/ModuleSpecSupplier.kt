/*
 * Builds one of several values on demand, chosen by the integer kind fixed at construction. The
 * values are serial descriptors for BlinkID result enums, a name-to-spec map of gesture handler
 * view managers, a reflectively found React Native setter, descriptors for the messaging screen
 * hierarchy and its exit action, or the unit value. Because the class is a Function0, callers get
 * a value only by invoking it, and invoke reads no field of this object other than kind.
 */
package app.modules

import enumserial.EnumDescriptors
import viewproviders.ViewManagerProvider
import com.facebook.react.bridge.ModuleSpec
import com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus
import com.microblink.blinkid.core.result.InputImageAnalysisResult
import com.microblink.misavio.core.result.classinfo.CountryId
import com.microblink.misavio.core.result.classinfo.DocumentClassInfo
import com.microblink.misavio.core.result.classinfo.DocumentTypeId
import com.microblink.misavio.core.result.classinfo.RegionId
import basics.ModuleEntry
import basics.UnitValue
import collectionhelpers.MapHelper
import kotlin.reflect.KClass
import messaging.ConversationsListScreen
import messaging.MostRecentActiveConversation
import messaging.ConversationsScreenSerializer
import messaging.NewConversation
import messaging.ExitActionType
import messaging.MessagingScreen
import messaging.ScreenComponent
import messaging.ScreenComponentDescriptor
import messaging.ScreenSerializerB
import descriptors.ListDescriptor
import descriptors.ResourceDescriptor
import descriptors.ScreenDescriptor
import startup.InitMarker

/**
 * Any kind without its own branch, negatives included, falls through to the default branch, which
 * returns unit.
 */
class ModuleSpecSupplier(
    @JvmField val kind: Int,
) : Function0<Any?> {
    /**
     * Kind 6 yields null when the reflective lookup fails.
     */
    override fun invoke(): Any? {
        // Read once up front so that every unit-returning branch returns the same value.
        val unitValue = UnitValue.INSTANCE
        return when (kind) {
            0 -> {
                // The companion is named only for its effect: reading it makes the JVM initialize
                // that class before the enum descriptor is built, and the reference itself is
                // discarded.
                InputImageAnalysisResult.Companion
                EnumDescriptors.create(
                    "com.microblink.blinkid.core.result.ImageAnalysisDetectionStatus",
                    ImageAnalysisDetectionStatus.values(),
                )
            }
            1 -> {
                val companion = ModuleSpec.Companion
                // Each entry pairs a view name with a view manager spec, so the result maps each
                // of the three names to its spec.
                MapHelper.toMap(
                    arrayOf(
                        ModuleEntry("RNGestureHandlerRootView", companion.viewManagerSpec(ViewManagerProvider(17))),
                        ModuleEntry("RNGestureHandlerButton", companion.viewManagerSpec(ViewManagerProvider(18))),
                        ModuleEntry("RNGestureHandlerDetector", companion.viewManagerSpec(ViewManagerProvider(19))),
                    ),
                )
            }
            2 -> {
                // InitMarker.value is read only so that InitMarker gets initialized; the value is
                // dropped and the branch returns unit.
                InitMarker.value
                unitValue
            }
            3 -> {
                DocumentClassInfo.Country.Companion
                EnumDescriptors.create("com.microblink.blinkid.core.result.classinfo.CountryId", CountryId.values())
            }
            4 -> {
                DocumentClassInfo.DocumentType.Companion
                EnumDescriptors.create("com.microblink.blinkid.core.result.classinfo.DocumentTypeId", DocumentTypeId.values())
            }
            5 -> {
                DocumentClassInfo.Region.Companion
                EnumDescriptors.create("com.microblink.blinkid.core.result.classinfo.RegionId", RegionId.values())
            }
            6 ->
                try {
                    // The method is only looked up and returned as a Method object, never called.
                    // The parameter type is the boxed java.lang.Boolean, so a setter declared with
                    // a primitive boolean would not match, and the resulting NoSuchMethodException
                    // would make this branch return null.
                    Class.forName("com.facebook.react.uimanager.HasChildPressedStateDelay")
                        .getMethod("setHasChildPressedStateDelay", Boolean::class.javaObjectType)
                } catch (e: ReflectiveOperationException) {
                    // The class or method is not available in this React Native version.
                    null
                }
            7 -> {
                val baseClass = MessagingScreen::class
                // This array and subclassDescriptors are passed side by side, with each class at
                // the same position as its descriptor; for example, ConversationsListScreen and
                // conversationsList are both at index 1.
                val subclasses = arrayOf<KClass<*>>(
                    ScreenComponent::class,
                    ConversationsListScreen::class,
                    MostRecentActiveConversation::class,
                    NewConversation::class,
                )
                // Built the same way as the kind 9 result, with no annotations.
                val conversationsList = ListDescriptor(
                    "zendesk.android.messaging.MessagingScreen.ConversationsList",
                    ConversationsListScreen,
                    arrayOf<Annotation>(),
                )
                val subclassDescriptors = arrayOf<ResourceDescriptor>(
                    ScreenComponentDescriptor.INSTANCE,
                    conversationsList,
                    ConversationsScreenSerializer.INSTANCE,
                    ScreenSerializerB.INSTANCE,
                )
                ScreenDescriptor(
                    "zendesk.android.messaging.MessagingScreen",
                    baseClass,
                    subclasses,
                    subclassDescriptors,
                    arrayOf<Annotation>(),
                )
            }
            // Kinds 8, 11 and 12 all return the result of this same serializer call.
            8 -> ExitActionType.Companion.serializer()
            9 -> ListDescriptor(
                "zendesk.android.messaging.MessagingScreen.ConversationsList",
                ConversationsListScreen,
                arrayOf<Annotation>(),
            )
            // Describes the ExitActionType constants under the MessagingScreen.ExitAction serial
            // name.
            10 -> EnumDescriptors.create("zendesk.android.messaging.MessagingScreen.ExitAction", ExitActionType.values())
            11 -> ExitActionType.Companion.serializer()
            12 -> ExitActionType.Companion.serializer()
            // Kinds 13 through 17 repeat kind 2: they read InitMarker.value and then return unit.
            13 -> {
                InitMarker.value
                unitValue
            }
            14 -> {
                InitMarker.value
                unitValue
            }
            15 -> {
                InitMarker.value
                unitValue
            }
            16 -> {
                InitMarker.value
                unitValue
            }
            17 -> {
                InitMarker.value
                unitValue
            }
            else -> {
                InitMarker.value
                unitValue
            }
        }
    }
}
