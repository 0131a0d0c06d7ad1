/*
 * Supplies a value or serializer chosen by id, building a new result on most calls. Ids 0 to 9
 * give default values, a fresh UUID or a configured client object; ids 10 to 12 always throw; id
 * 13 looks up a platform method by reflection. Ids 14 to 28 return serializers for the
 * conversation model types, and any other id returns the RecordModel serializer.
 */
package app.compose

import app.errors.ExceptionFactory
import app.conversation.model.ChannelType
import app.conversation.model.ConversationStatus
import app.conversation.model.ConversationType
import app.conversation.model.ElementSerializer
import app.conversation.model.EntrySerializer
import app.conversation.model.MetadataValues
import app.conversation.model.ModelEntry
import app.conversation.model.RecordModel
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import android.text.StaticLayout
import kotlin.jvm.internal.Reflection

class ProviderFactory(val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (this.id) {
            // The result for this id is always false.
            0 -> {
                // Touches the local so that its holder gets initialised.
                val local: U0.S0_2 = LocalValues.defaultLocal
                false
            }

            1 -> CameraGraphSession
            // A new random UUID is produced on every call, so the results of this id differ each
            // time.
            2 -> UUID.randomUUID()
            3 -> DefaultProvidedValue()
            4 -> DefaultProvidedState()
            5 -> f2.f_2(0)
            6 -> T0.A_2.a
            7 -> DefaultProvidedHolder()
            8 -> {
                val obj = lh.z_2()
                // All three timeouts use the same unit, so each is 60 seconds, and the interceptor
                // from Rk.b() is added before build.
                TimeUnit.SECONDS.let {
                    obj.connectTimeout(60L, it)
                    obj.readTimeout(60L, it)
                    obj.writeTimeout(60L, it)
                    obj.addInterceptor(Rk.b())
                }
                obj.build()
            }

            9 -> T8.b()
            10 -> {
                U0.m_2.b("Unexpected call to default provider")
                // Passes the message to U0.m_2.b and then throws, so this id never returns a
                // value.
                throw ExceptionFactory(21)
            }

            // Ids 11 and 12 throw with a message naming the composition local that is not present.
            11 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            12 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            13 -> {
                // getMethod throws NoSuchMethodException, a ReflectiveOperationException, when the
                // platform's StaticLayout.Builder lacks the method, so this id yields null instead
                // of failing.
                try {
                    (StaticLayout.Builder::class.java.getMethod("setUseBoundsForWidth", java.lang.Boolean.TYPE))
                } catch (ignored: ReflectiveOperationException) {
                    null
                }
            }

            14 -> ChannelType.serializer()
            15 -> Yg.d_2(ModelEntry.serializer(), 0)
            16 -> ModelEntry.createSerializer()
            17 -> ChannelType.createSerializer()
            18 -> ConversationType.Companion.serializer()
            19 -> Yg.d_2(Yg.h0_2.a, 0)
            // Ids 20 and 25 build the same Date serializer with no type arguments.
            20 -> Ug.a_2(Reflection.getOrCreateKotlinClass(Date::class.java), arrayOf())
            21 -> Yg.d_2(ElementSerializer, 0)
            22 -> Yg.d_2(EntrySerializer, 0)
            23 -> ConversationStatus.Companion.serializer()
            24 -> Yg.G_2(Yg.h0_2.a, Ug.a_2(Reflection.getOrCreateKotlinClass(Any::class.java), arrayOf()))
            25 -> Ug.a_2(Reflection.getOrCreateKotlinClass(Date::class.java), arrayOf())
            26 -> ConversationStatus.createSerializer()
            27 -> ConversationType.createSerializer()
            28 -> Yg.d_2(MetadataValues, 0)
            else -> RecordModel.serializer()
        }
    }
}
