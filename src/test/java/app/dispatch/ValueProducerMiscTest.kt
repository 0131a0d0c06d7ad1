/*
 * Covers the remaining ValueProducer kinds: ones that wrap or return their target, and ones that
 * act on it by pruning work records, closing resources, cancelling calls or listing class-path
 * roots. Each test builds a target, calls invoke with a kind number, and then inspects either the
 * returned value or the target's changed state. Real collaborators stand in where possible: an
 * in-memory work database, an HTTP client call, and a temporary directory and jar for the
 * file-system roots.
 */
package app.dispatch

import android.content.pm.PackageInfo
import androidx.work.SystemClock
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.WorkSpec
import app.insets.ScreenSheet
import bridge.ContextModule
import components.ComponentWrapper
import connection.ActiveCall
import connection.ConnectionResource
import host.HostContext
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLClassLoader
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.Path.Companion.toPath
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import overscroll.OverscrollHost
import overscroll.OverscrollLocal
import overscroll.OverscrollSettings
import resources.ClassLoaderFileSystem
import sheet.SheetAnimationCoordinator
import wrappers.SourceAdapter
import wrappers.WrappedSource

@RunWith(RobolectricTestRunner::class)
class ValueProducerMiscTest {
    /**
     * A fresh directory for each test, deleted afterwards; it holds the class directory and the
     * jar.
     */
    @get:Rule val temp = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun handsOnItsTarget() {
        // Kind 0 wraps the holder's component in a ComponentWrapper.
        assertEquals("c", (ValueProducer(0, ComponentHolder("c")).invoke() as ComponentWrapper).component)
        val target = Any()
        // Kind 11 returns its target unchanged.
        assertSame(target, ValueProducer(11, target).invoke())
        val host = HostContext()
        // Kinds 15 and 16 each build a wrapper around the target, checked by identity.
        assertSame(host, (ValueProducer(15, host).invoke() as ContextModule).context)
        val sheet = ScreenSheet()
        assertSame(sheet, (ValueProducer(16, sheet).invoke() as SheetAnimationCoordinator).sheet)
        // Kind 20 reads the lazy value, so the package lookup runs only on invoke.
        val info = lazy { context.packageManager.getPackageInfo(context.packageName, 0) }
        assertEquals(context.packageName, (ValueProducer(20, info).invoke() as PackageInfo).packageName)
    }

    @Test
    fun overscrollFollowsTheLocal() {
        // The arguments map by position onto the provider fields checked below: context, density
        // 2, color and padding 8.
        val settings = OverscrollSettings(context, 2f, 0x7f112233, 8f)
        val host = OverscrollHost(mapOf(OverscrollLocal.key to settings))
        // Kind 2 copies the settings found under OverscrollLocal.key into the host and builds a
        // provider from them.
        ValueProducer(2, host).invoke()
        assertSame(settings, host.settings)
        val provider = host.provider!!
        assertEquals(listOf(context, 2f, 0x7f112233, 8f), listOf(provider.context, provider.density, provider.color, provider.padding))

        // A host with no local settings but with a provider left over from the previous run.
        val bare = OverscrollHost().apply { this.provider = provider }
        ValueProducer(2, bare).invoke()
        // Without settings, kind 2 clears both the settings and the provider.
        assertNull(bare.settings)
        assertNull(bare.provider)
    }

    @Test
    fun prunesFinishedWorkNoOpenWorkDependsOn() {
        // The last argument asks for an in-memory test database, and Runnable::run executes
        // queries on the calling thread.
        val db = WorkDatabase.create(context, Runnable::run, SystemClock(), true)
        val specs = db.workSpecDao()
        // Four specs start enqueued; two of them are then moved to finished states.
        listOf("done", "open", "needed", "waiting").forEach { specs.insertWorkSpec(WorkSpec(it, "W")) }
        specs.setState(WorkInfo.State.SUCCEEDED, "done")
        specs.setState(WorkInfo.State.FAILED, "needed")
        // waiting depends on needed, so needed must survive even though it has FAILED.
        db.dependencyDao().insertDependency(Dependency("waiting", "needed"))

        // Kind 3 prunes work; only done is finished with no unfinished dependent, so it alone is
        // removed.
        ValueProducer(3, db).invoke()

        assertNull(specs.getWorkSpec("done"))
        // open and waiting are unfinished, and needed still has an unfinished dependent.
        listOf("open", "needed", "waiting").forEach { assertNotNull(it, specs.getWorkSpec(it)) }
        db.close()
    }

    @Test
    fun closesQuietlyAndCancels() {
        var closed = false
        // Kind 4 calls close and swallows the IOException it throws.
        ValueProducer(4, object : ConnectionResource {
            override fun close() {
                closed = true
                throw IOException("gone")
            }
        }).invoke()
        assertTrue(closed)
        // Kind 5 closes the referenced Closeable but lets a non-IO exception through.
        val ref = Ref.ObjectRef<Closeable>().apply { element = Closeable { throw IllegalStateException("bug") } }
        assertThrows(IllegalStateException::class.java) { ValueProducer(5, ref).invoke() }

        val call = ActiveCall().apply { currentRequest = OkHttpClient().newCall(Request.Builder().url("http://localhost/").build()) }
        // Kind 6 cancels the call held as the current request.
        ValueProducer(6, call).invoke()
        assertTrue(call.currentRequest!!.isCanceled())
        // An ActiveCall with no current request makes kind 6 throw NullPointerException.
        assertThrows(NullPointerException::class.java) { ValueProducer(6, ActiveCall()).invoke() }
    }

    @Test
    fun readsTheWrappedSource() {
        // Kind 23 adapts the wrapped source, and the adapter yields the same bytes.
        val adapter = ValueProducer(23, WrappedSource(Buffer().writeUtf8("abc"))).invoke() as SourceAdapter
        assertEquals("abc", adapter.buffer().readUtf8())
    }

    @Test
    fun listsDirectoryAndJarRoots() {
        val dir = temp.newFolder("classes")
        val jar = temp.newFile("lib.jar")
        // The jar holds one text entry and one class entry, one byte each.
        JarOutputStream(FileOutputStream(jar), Manifest().apply { mainAttributes.putValue("Manifest-Version", "1.0") }).use {
            for (name in listOf("notes.txt", "Lib.class")) {
                it.putNextEntry(ZipEntry(name))
                it.write(1)
            }
        }
        // A null parent keeps the system loader's roots out, so only these two URLs are listed.
        val loader = URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)

        @Suppress("UNCHECKED_CAST")
        val roots = ValueProducer(24, ClassLoaderFileSystem(loader, FileSystem.SYSTEM)).invoke() as List<Pair<FileSystem, Path>>

        // The directory is served from the system file system at its own path.
        assertTrue(FileSystem.SYSTEM to dir.toOkioPath() in roots)
        // The jar is opened as its own zip file system rooted at "/".
        val (zip, root) = roots.single { it.first !== FileSystem.SYSTEM }
        assertEquals("/".toPath(), root)
        val names = zip.list(root).map { it.name }
        assertTrue("notes.txt" in names)
        // Class files are left out of the listing while other entries remain.
        assertFalse("Lib.class" in names)
    }
}
