/*
 * Supplies values for lazily initialized properties: each instance is fixed to one index, and
 * invoke builds or fetches the matching object on every call, so caching is left to the caller.
 * Results range from serializers and descriptors to a disk cache sized from total storage and
 * reflected SQLite methods. The reflection branches return null instead of throwing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation.model

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import android.os.StatFs
import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk
import com.facebook.react.bridge.UiThreadUtil
import com.microblink.misavio.ux.MisaVioCameraScanningScreenKt
import com.microblink.misavio.ux.ScanningUxKt
import com.microblink.misavio.ux.camera.compose.CameraComposeKt
import com.microblink.misavio.ux.components.ErrorDialogKt
import com.microblink.misavio.ux.components.HelpScreensKt
import di.MisaVioResultSerializer
import diskcache.LocalDiskCache
import files.FileSystems
import imaging.ImageDefaults
import quirks.QuirkFix
import session.SessionAppSerializer
import session.SessionCompanySerializer
import session.SessionDeviceSerializer
import session.SessionUserSerializer
import session.V11SessionMetaSerializer
import sqlite.SqliteDatabaseWrapper
import style.StyleDefaults
import style.StyleLocals
import java.lang.reflect.Method
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Lazy initializers, chosen by index
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal class DependencyProvider(private val index: Int) : () -> Any? {
  /**
   * Any index outside 0..28, including a negative one, falls to the else branch.
   */
  override fun invoke(): Any? = when (index) {
    0 -> MessageStatusType.serializer()
    1 -> MessageStatusType.createSerializer()
    2 -> ContentType.createSerializer()
    3 -> ContextualSerializer(Date::class, null, emptyArray())
    // Enum serializer under the serial name given, encoding each TimeUnit by its constant name.
    4 -> createSimpleEnumSerializer("java.util.concurrent.TimeUnit", TimeUnit.values())
    5 -> ListSerializer(ApiMessageContainerSerializer)
    6 -> ImageDefaults.DEFAULT
    7 -> {
      // Disk cache
      val fileSystem = FileSystems.SYSTEM
      val directory = FileSystems.TEMP_DIRECTORY.resolve("coil3_disk_cache")
      val size = try {
        val folder = directory.toFile()
        // Create root cache folder if it does not exist
        folder.mkdir()
        val statFs = StatFs(folder.absolutePath)
        // This is the volume's total capacity, not its free space. Example: 64 GiB is 68719476736
        // bytes, 2% of that is 1374389534, clamped down to 262144000; a 256 MiB volume gives
        // 5368709, raised to 10485760.
        val total = statFs.blockCountLong * statFs.blockSizeLong
        // Use 2% of the total disk size, kept between 10 MiB and 250 MiB
        (total * 0.02).toLong().coerceIn(10485760L, 262144000L)
      } catch (e: Exception) {
        // Any failure, such as StatFs rejecting the path, falls back to the 10 MiB lower bound.
        10485760L
      }
      LocalDiskCache(size, fileSystem, directory)
    }
    8 -> V11SessionMetaSerializer.descriptor
    9 -> SessionUserSerializer.descriptor
    10 -> SessionAppSerializer.descriptor
    11 -> SessionDeviceSerializer.descriptor
    12 -> SessionCompanySerializer.descriptor
    13 -> try {
      // isAccessible is set so the non-public method can be invoked later; any Throwable,
      // including a missing method, yields null.
      SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").apply { isAccessible = true }
    } catch (e: Throwable) {
      null
    }
    14 -> try {
      // Depends on the Method held in the wrapper's lazy property. If that is null, the safe calls
      // make this branch return null, and a failed cast or lookup is caught the same way.
      val threadSession = (SqliteDatabaseWrapper.getThreadSessionMethod as Lazy<*>).value as Method?
      threadSession?.returnType?.getDeclaredMethod(
        "beginTransaction",
        Int::class.javaPrimitiveType,
        SQLiteTransactionListener::class.java,
        Int::class.javaPrimitiveType,
        CancellationSignal::class.java
      )
    } catch (e: Throwable) {
      null
    }
    15 -> {
      // The field is read but not returned; only the new QuirkFix is the result.
      BackportedFixQuirk.a
      QuirkFix()
    }
    16 -> UiThreadUtil.a()
    17 -> MisaVioCameraScanningScreenKt.j()
    18 -> ScanningUxKt.e()
    19 -> CameraComposeKt.b()
    20 -> CameraComposeKt.k()
    21 -> ErrorDialogKt.l()
    22 -> ErrorDialogKt.m()
    23 -> ErrorDialogKt.i()
    24 -> ErrorDialogKt.h()
    25 -> ErrorDialogKt.k()
    26 -> HelpScreensKt.e()
    27 -> HelpScreensKt.l()
    28 -> ListSerializer(MisaVioResultSerializer)
    else -> {
      // StyleLocals.current is read and discarded; the result is StyleDefaults.DEFAULT.
      StyleLocals.current
      StyleDefaults.DEFAULT
    }
  }
}
