/*
 * Launches MainActivity under Robolectric with native graphics. It checks that the application's
 * React host is the one cached in ReactHostCache and the one returned by ValueProducer branch 19.
 * It then pins the delegate's package list and bundle source, the registered native modules and
 * view managers, and that the root view is attached. Afterwards it prints a nested outline of the
 * views and draws the decor view into target/start.png.
 */
package be.starcasino.mobileappclient

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import app.dispatch.ValueProducer
import app.insets.ReactLibraryPackage
import com.swmansion.reanimated.ReanimatedPackage
import hostcache.ReactHostCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The program's start: also the README's start command, which prints the registry and saves the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    @Test
    fun startsTheReactHostAndShowsItsRootView() {
        // setup() runs the activity through create, start and resume, so the host has started and
        // the root view is attached before any assertion.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val application = activity.application as MainApplication
        val host = application.reactHost
        assertSame(host, ReactHostCache.host)
        assertSame(host, ValueProducer(19, application).invoke())

        val packages = host.reactHostDelegate.reactPackages
        // The count and the two positions pin the package order; adding or reordering a package
        // changes them.
        assertEquals(45, packages.size)
        assertEquals(ReactLibraryPackage::class.java, packages[6].javaClass)
        assertEquals(ReanimatedPackage::class.java, packages[35].javaClass)
        assertEquals("assets://index.android.bundle", host.reactHostDelegate.jsBundleLoader.sourceUrl)
        assertTrue(host.componentFactory.defaultComponentsRegistered)
        assertTrue(host.moduleRegistry.keys.containsAll(listOf("RNSModule", "RNDocumentPicker", "ReanimatedModule")))
        assertTrue(host.viewManagers.keys.containsAll(listOf("RNSScreen", "KeyboardControllerView", "RNCSafeAreaView")))
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0).isAttachedToWindow)

        println("Packages: " + packages.joinToString { it.javaClass.name })
        println("Native modules: " + host.moduleRegistry.keys.joinToString())
        println("View managers: " + host.viewManagers.keys.joinToString())
        println("Shows: " + describe(content))
        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The folder is relative to the working directory. The quality value 100 has no effect on
        // PNG, which is lossless.
        File("target").mkdirs()
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Gives each view's simple class name, followed by its children in brackets when it is a
     * ViewGroup. A FrameLayout holding one childless ViewGroup gives FrameLayout[ViewGroup[]].
     */
    private fun describe(view: View): String =
        view.javaClass.simpleName + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString(", ", "[", "]") { describe(group.getChildAt(it)) } } ?: "")
}
