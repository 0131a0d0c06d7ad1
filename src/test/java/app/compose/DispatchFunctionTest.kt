/*
 * Exercises DispatchFunction kinds one at a time against real Android pieces under Robolectric.
 * The cases are font matching with typeface caching, storing a load result, SQL with bound
 * arguments, click debouncing, SharedPreferences writes and copying a stream to a file. Each test
 * builds the function from a kind number and its captured values, invokes it with the input that
 * kind expects, and checks the visible effect. font builds a font entry of a given weight and
 * style for the matching test.
 */
package app.compose

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.text.font.FontWeight
import org.robolectric.RuntimeEnvironment
import be.c_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchFunctionTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun font(weight: Int, style: Int = 0) = X1.y_2(FontWeight(weight), style)

    @Test
    fun fontMatchingPicksTheCssNearestWeightAndCachesTypefaces() {
        val fonts = listOf(font(300), font(600), font(700, 1))
        val loads = ArrayList<Int>()
        val typefaces = fonts.associateWith { Any() }
        val cache = X1.TypefaceCache()
        // The loader records each weight it loads and returns that font's placeholder object, so a
        // cache hit adds nothing to loads.
        val resolver = X1.k_2(X1.Adapter(cache, CoroutineScope(Dispatchers.Unconfined)), { loads += it.b.weight; typefaces[it] }) { "fallback" }
        fun resolve(weight: Int, style: Int = 0) =
            (DispatchFunction(8, resolver, X1.B_2(X1.m_2(fonts), FontWeight(weight), style)).invoke { _: Any? -> } as X1.D_2).value
        assertSame(typefaces[fonts[1]], resolve(600)) // exact
        assertSame(typefaces[fonts[0]], resolve(350)) // below 400: lighter first
        assertSame(typefaces[fonts[1]], resolve(650)) // above 500: heavier first, else the closest lighter
        assertSame(typefaces[fonts[0]], resolve(450)) // 400..500: only weights up to 500
        assertSame(typefaces[fonts[2]], resolve(400, 1)) // the style narrows the fonts first
        assertSame(typefaces[fonts[0]], resolve(300))
        assertEquals(listOf(600, 300, 700), loads) // later requests hit the cache
        // A family that is no font list resolves through the platform.
        assertTrue((DispatchFunction(8, resolver, X1.B_2(X1.f_2(), FontWeight.Bold, 0)).invoke { _: Any? -> } as X1.D_2).value is Typeface)

        // Kind 9 stores a cacheable load result and drops the request otherwise.
        val holder = app.miraren.core.database.h_2(0).apply { y = u8.u_2(); X = O4.u0_2() }
        val request = X1.B_2(null, FontWeight.Normal, 0)
        val loaded = X1.E_2(true, Typeface.DEFAULT)
        DispatchFunction(9, holder, request).invoke(loaded)
        assertSame(loaded, (holder.X as O4.u0_2).h(request))
        // Running again for the same request with a false result leaves nothing stored for it.
        DispatchFunction(9, holder, request).invoke(X1.E_2(false, null))
        assertEquals(null, (holder.X as O4.u0_2).h(request))
    }

    @Test
    fun sqlRunsWithStringArgumentsBound() {
        // In-memory database, because create takes a null cursor factory and no file.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE t (id TEXT, name TEXT)")
        listOf("1" to "a", "2" to null, "3" to "c").forEach { db.execSQL("INSERT INTO t VALUES (?, ?)", arrayOf(it.first, it.second)) }
        fun names() = db.rawQuery("SELECT id FROM t ORDER BY id", null).use { c -> buildList { while (c.moveToNext()) add(c.getString(0)) } }
        // Both bound strings match, so rows 1 and 3 are deleted; the function itself returns null.
        assertEquals(null, DispatchFunction(12, "DELETE FROM t WHERE id IN (?, ?)", listOf("1", "3")).invoke(Y4.a_2(db)))
        assertEquals(listOf("2"), names())
        // A null list binds one null.
        DispatchFunction(12, "DELETE FROM t WHERE name IS ?", null).invoke(Y4.a_2(db))
        // With the single null bound, name IS NULL matches row 2, leaving the table empty.
        assertEquals(emptyList<String>(), names())
    }

    @Test
    fun clicksWithin500MsAreDropped() {
        val clicks = ArrayList<Any?>()
        val last = mutableLongStateOf(0L)
        // last holds the time of the last accepted click, and the function reads and updates it.
        val debounced = DispatchFunction(17, { it: Any? -> clicks += it }, last)
        debounced.invoke("first")
        val ranAt = last.longValue
        debounced.invoke("second")
        assertEquals(listOf<Any?>("first"), clicks)
        assertEquals(ranAt, last.longValue) // a dropped click does not move the window
        // Moving the stored time back 500 ms reopens the window, so the third click passes.
        last.longValue = ranAt - 500
        debounced.invoke("third")
        assertEquals(listOf<Any?>("first", "third"), clicks)
    }

    @Test
    fun typedValuesGoIntoPreferences() {
        val prefs = context.getSharedPreferences("dispatch", Context.MODE_PRIVATE)
        prefs.edit().putString("gone", "x").commit()
        val editor = prefs.edit()
        // A null value removes the existing key. The Double is not stored at all, since
        // SharedPreferences has no double type.
        listOf("s" to "text", "i" to 7, "b" to true, "f" to 1.5f, "l" to 9L, "d" to 2.0, "gone" to null)
            .forEach { DispatchFunction(18, it.second, it.first).invoke(editor) }
        editor.commit()
        assertEquals(mapOf("s" to "text", "i" to 7, "b" to true, "f" to 1.5f, "l" to 9L), prefs.all)
    }

    @Test
    fun streamIsCopiedToTheFile() {
        val file = File.createTempFile("copy", ".bin")
        // The stream's bytes are written to the file.
        DispatchFunction(14, c_2(), file).invoke("payload".byteInputStream())
        assertEquals("payload", file.readText())
        // An empty stream makes the copy throw an IOException that is not a FileNotFoundException.
        val empty = runCatching { DispatchFunction(14, c_2(), file).invoke("".byteInputStream()) }.exceptionOrNull()
        assertTrue(empty is IOException && empty !is FileNotFoundException)
        assertEquals(0L, file.length()) // truncated before the failure
        // A null stream throws FileNotFoundException.
        assertTrue(runCatching { DispatchFunction(14, c_2(), file).invoke(null) }.exceptionOrNull() is FileNotFoundException)
    }
}
