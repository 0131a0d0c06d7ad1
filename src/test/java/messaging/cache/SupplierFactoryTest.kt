/*
 * Checks what SupplierFactory.get returns for each numeric id. Ids 0, 1, 7 and 8 give a
 * JsonHolder, JsonCodecs or a plain Json, and each must skip unknown keys. Ids 2, 5 and 9 give
 * Retrofit converter factories, 3 and 4 give coroutine dispatchers, and 6, 10 and -1 give a
 * ClientBuilder. The shared withUnknownKey string and the readsUnknownKeys extension drive every
 * JSON check.
 */
package messaging.cache

import client.ClientBuilder
import holder.JsonHolder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import retrofit2.Converter
import retrofit2.Retrofit
import storage.JsonCodec

class SupplierFactoryTest {
    /**
     * Carries a key that StoredForm doesn't declare. The default Json rejects unknown keys, so
     * decoding this passes only with a Json set to ignore them.
     */
    private val withUnknownKey = """{"formId":"f1","unknown":1}"""

    private fun Json.readsUnknownKeys() = assertEquals(StoredForm("f1"), decodeFromString(StoredForm.serializer(), withUnknownKey))

    @Test
    fun jsonAndCodecs() {
        (SupplierFactory(0).get() as JsonHolder).json.readsUnknownKeys()
        val codecs = listOf(1, 7).map { SupplierFactory(it).get() as JsonCodec }
        // The codecs for ids 1 and 7 report kinds 0 and 1, in that order.
        assertEquals(listOf(0, 1), codecs.map { it.kind })
        codecs.forEach { it.json.readsUnknownKeys() }
        val modelJson = SupplierFactory(8).get() as Json
        modelJson.readsUnknownKeys()
        assertNotNull(modelJson.serializersModule.getContextual(Date::class))
    }

    @Test
    fun retrofitConverterFactoriesReadJsonBodies() {
        for (id in listOf(2, 5, 9)) {
            val retrofit = Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(SupplierFactory(id).get() as Converter.Factory).build()
            val converter = retrofit.responseBodyConverter<StoredForm>(StoredForm::class.java, arrayOf())
            assertEquals(StoredForm("f1"), converter.convert(withUnknownKey.toResponseBody()))
        }
    }

    @Test
    fun coroutineContextsAndLoggingClient() {
        assertEquals(Dispatchers.Default, SupplierFactory(3).get())
        assertEquals(Dispatchers.IO, SupplierFactory(4, null).get())
        for (id in listOf(6, 10, -1)) {
            val client = SupplierFactory(id).get() as ClientBuilder
            // Id -1 lies outside the other ids used, yet it still yields a client whose logging
            // interceptor level is NONE.
            assertEquals(HttpLoggingInterceptor.Level.NONE, client.interceptor.level)
        }
    }
}
