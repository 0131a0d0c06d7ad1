/*
 * Checks small bridge helpers with plain inputs. RiveModuleCallback forwards to
 * RiveReactNativeModule with a tag picked by its selector. ViewModelPropertySink writes collected
 * values into a ViewModelWrapper, and the key classes compare by value. The switch tables map enum
 * ordinals to case numbers, CallbackRunnable runs a Task, and IndexedCollector re-emits a flow.
 */
package rive.binding

import M5.Task
import app.dispatch.CallbackRunnable
import app.dispatch.DecoderDefaults
import app.dispatch.IndexedCollector
import app.rive.runtime.kotlin.core.Loop
import app.rive.runtime.kotlin.core.ViewModelInstance
import com.facebook.react.bridge.ReadableType
import com.rivereactnative.RiveReactNativeModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The Rive view-model binding (keys, callback, property sink, when-tables) and the small dispatch helpers. */
class BindingAndDispatchTest {
    @Test
    fun moduleCallbackCallsTheModuleBySelector() {
        val vm = ViewModelWrapper()
        RiveModuleCallback("7", 0, "colour").invoke(vm)
        // Selector 0 makes the module record a call tagged "c", and selector 2 one tagged "a".
        // Each call is followed by the id, the property name and the wrapper.
        assertEquals(listOf("c", "7", "colour", vm), RiveReactNativeModule.lastCall)
        RiveModuleCallback("7", 2, "colour").invoke(vm)
        assertEquals(listOf("a", "7", "colour", vm), RiveReactNativeModule.lastCall)
    }

    @Test
    fun sinkWritesEachValueAtItsPathAndSelector0ClearsIt() = runBlocking {
        val vm = ViewModelWrapper()
        flowOf(1.5f, "red").collect(ViewModelPropertySink(vm, "fill", 1))
        // Each collected value overwrites the previous one at the same path, so only "red" remains
        // after 1.5f.
        assertEquals("red", vm.properties["fill"])
        flowOf(3).collect(ViewModelPropertySink(vm, "fill", 0))
        // With selector 0, the value 3 is not stored; the path is set to null instead.
        assertEquals(mapOf("fill" to null), vm.properties)
    }

    @Test
    fun keysAreEqualByTypeAndValue() {
        val keys = hashMapOf<Any, String>(AutoBind(true) to "auto", Index(2) to "second")
        assertEquals(listOf("auto", null, "second", null), listOf(AutoBind(true), AutoBind(false), Index(2), Index(3)).map { keys[it] })
        assertEquals("Index(index=2)", Index(2).toString())
        val instance = ViewModelInstance()
        val job = Job()
        val listener = PropertyListener(instance, "fill", "color", job)
        assertEquals(listener, PropertyListener(instance, "fill", "color", job))
        assertNotEquals(listener, PropertyListener(instance, "fill", "number", job))
        // hashCode equals the 31-multiplier fold over instance, path, type and job in that order,
        // which keeps it consistent with equals for use as a map key.
        assertEquals(listOf(instance, "fill", "color", job).fold(0) { h, x -> h * 31 + x.hashCode() }, listener.hashCode())
    }

    @Test
    fun switchMapsNumberTheirEnumsCases() {
        assertEquals(listOf(1, 2, 3, 4), Loop.entries.map { LoopSwitchMap.`$SwitchMap$app$rive$runtime$kotlin$core$Loop`[it.ordinal] })
        // PropertyKind's table has six slots, and only the fifth ordinal maps to case 1.
        assertEquals(listOf(0, 0, 0, 0, 1, 0), PropertyKindSwitchMap.`$SwitchMap$binding$PropertyKind`.toList())
        // ReadableTypeSwitchMap's one table is ReadableType's, whatever its field's name says.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), ReadableType.entries.map { ReadableTypeSwitchMap.`$SwitchMap$binding$PropertyKind`[it.ordinal] })
    }

    @Test
    fun callbackRunnableRunsItsTaskAndOnlyKindsAbove2SkipAMissingOne() {
        var runs = 0
        val task = object : Task { override fun h() { runs++ } }
        listOf(0, 2, 5).forEach { CallbackRunnable(task, it).run() }
        assertEquals(3, runs)
        CallbackRunnable(null, 3).run()
        // A null task is skipped by kind 3 but throws NullPointerException for kind 1.
        assertThrows(NullPointerException::class.java) { CallbackRunnable(null, 1).run() }
        assertEquals(0, DecoderDefaults.DEFAULT_PARAMS.value)
    }

    @Test
    fun indexedCollectorReEmitsEveryValueAlsoAfterASuspension() = runBlocking {
        for (kind in listOf(0, 3, 5, 9)) assertEquals(listOf(1, "b", null), IndexedCollector(flowOf(1, "b", null), kind).toList())
        // The yield between the emits checks that collection resumes after a suspension and still
        // delivers the second value.
        assertEquals(listOf(1, 2), IndexedCollector(flow { emit(1); yield(); emit(2) }, 4).toList())
    }
}
