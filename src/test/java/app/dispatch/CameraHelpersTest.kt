/*
 * Tests pin down two forms of StateUpdateTask and the value equality of
 * BestSizesAndMaxFpsForConfigs. The state form keeps its saveable entry while key and registry
 * stay the same, updating only the value saved, and re-registers when either changes; the checker
 * form returns its five inputs in order.
 */
package app.dispatch

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import saving.StateHolder

class CameraHelpersTest {
    /**
     * The "saved " prefix shows in performSave which value each entry currently supplies.
     */
    private val saver = Saver<Any?, Any>(save = { "saved $it" }, restore = { it })
    /**
     * Accepts every value and starts with nothing restored.
     */
    private fun registry() = SaveableStateRegistry(null) { true }

    @Test
    fun savedStateIsReRegisteredOnlyWhenTheKeyOrRegistryChanges() {
        val first = registry()
        val holder = StateHolder(saver, first, "k", "v1", arrayOf()).apply { register() }
        val entry = holder.entry
        // Same key and registry: the entry is kept and only its value changes, so saving yields
        // "saved v2".
        StateUpdateTask(holder, saver, first, "k", "v2", arrayOf(1)).invoke()
        assertSame(entry, holder.entry)
        assertEquals(mapOf("k" to listOf("saved v2")), first.performSave())

        // A new key replaces the entry, and "k" no longer appears in the saved map.
        StateUpdateTask(holder, saver, first, "k2", "v3", arrayOf(1)).invoke()
        assertNotSame(entry, holder.entry)
        assertEquals(mapOf("k2" to listOf("saved v3")), first.performSave())

        val second = registry()
        // Moving to another registry unregisters from the first, which then saves nothing.
        StateUpdateTask(holder, saver, second, "k2", "v4", arrayOf(2)).invoke()
        assertEquals(emptyMap<String, Any>(), first.performSave())
        assertEquals(mapOf("k2" to listOf("saved v4")), second.performSave())
    }

    @Test
    fun streamUseCasesAreEvaluatedWithTheFiveValuesInOrder() {
        val checker = StreamUseCaseChecker()
        val config = StreamConfig()
        val (list, map, items, extras) = listOf(arrayListOf(1), linkedMapOf(2 to 3), listOf(4), arrayListOf(5))
        val result = StateUpdateTask(checker, config, list as ArrayList<*>, map as LinkedHashMap<*, *>, items as List<*>, extras as ArrayList<*>).invoke()
        assertEquals(listOf(config, list, map, items, extras), result)
    }

    @Test
    fun bestSizesWithoutStreamUseCaseSizesAreEqualByValue() {
        val sizes = listOf<Any>(Size(1920, 1080))
        // Equal arguments give equal instances; a size list in place of null breaks equality.
        assertEquals(BestSizesAndMaxFpsForConfigs(sizes, null, 30, 0, 60), BestSizesAndMaxFpsForConfigs(sizes, null, 30, 0, 60))
        assertNotEquals(BestSizesAndMaxFpsForConfigs(sizes, null, 30, 0, 60), BestSizesAndMaxFpsForConfigs(sizes, sizes, 30, 0, 60))
    }
}
