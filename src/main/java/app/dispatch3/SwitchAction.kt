/*
 * Bundles many unrelated zero-argument actions into one Function0 that picks its branch from kind
 * and casts payload to the type that branch expects. The branches open SQLite helpers, maintain
 * file and lifecycle registries, build serialization descriptors, size a two-level memory cache,
 * decode and orient bitmaps, save UI state, and deliver queued change notifications. Nothing is
 * checked at construction, so a payload whose type doesn't match its kind only fails with a
 * ClassCastException when invoke runs. A kind outside 0–28 falls to the last branch, which expects
 * a RetryErrorView.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch3

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText

import androidx.core.view.m0_2
import androidx.lifecycle.U_2
import androidx.lifecycle.i0_2

import app.filestore.ActiveFileRegistry
import app.filestore.ConfigureAction
import app.miraren.core.database.d_2
import app.miraren.core.database.h_2

import base.ModuleEntry
import base.UnitValue

import bitmaps.BitmapConfigs

import bundles.BundleFactory

import cachestore.CacheStore

import com.facebook.react.modules.appearance.AppearanceModule
import com.microblink.misavio.ux.MisaVioCameraScanningScreenKt
import com.microblink.blinkid.ux.MisaVioUxViewModel
import com.microblink.blinkid.ux.scanning.BlinkIdAnalyzer

import component.ComponentHost
import component.HostCallbacks

import decode.BitmapPaints
import coil3.decode.DecodeResult
import decode.ExifData
import decode.FactoryBitmapDecoder
import decode.ImageSource

import descriptors.ContextualDescriptor
import descriptors.DescriptorImpl
import descriptors.PolymorphicKinds
import descriptors.TypeDescriptor

import dimension.PrecisionMode
import dimension.TargetSize

import errors.UnexpectedCaseException

import exif.ExifReader

import files.FileSupplier

import geometry.PackedSize

import holders.DatabaseRef

import imagememory.TwoLevelCache

import imagerequest.ImageOptions
import imagerequest.SizeKeys

import imaging.ImageExtras
import imaging.LoaderHandle

import java.io.File

import kotlin.jvm.functions.Function0

import layout.LayoutElement
import layout.LayoutHost

import listeners.PreDrawListener

import maths.Rounding

import memcache.WeakEntries

import messaging.state.PersistScreenState

import observation.ObservedScope
import observation.StateObserverImpl

import registry.RegistryObserver
import registry.RegistryOwner

import saveable.SaveableValueHolder
import saveable.StateRegistryHolder

import serial.PolymorphicTypeSerializer

import serialinternal.EnumDescriptors

import settings.SettingsSource

import sizecache.BoundedCache

import sizing.DecodeUtils

import sources.CatchingSource
import sources.ShieldedInputStream

import sqlhelper.DatabaseOpenHelper
import sqlhelper.LazyOpenHelper

import streams.SourceInputStream
import streams.Streams

import text.StringHelpers

import textfield.EditTextBinding

import tracking.SizeTracker

import wrappers.SettingsWrapper

import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.ui.android.common.button.ButtonView
import zendesk.messaging.android.internal.conversationscreen.ConnectionBannerView
import zendesk.messaging.android.internal.conversationscreen.RetryErrorView

class SwitchAction(@JvmField val kind: Int, @JvmField val payload: Any?) : Function0<Any?> {

  /**
   * Fixes kind to 14, so invoke returns the coordinates of host read as a LayoutElement; the Long
   * argument is not stored.
   */
  constructor(host: LayoutHost, unusedValue: Long) : this(14, host)

  override fun invoke(): Any? {
    when (this.kind) {
      // ":memory:" is the SQLite name for an in-memory database.
      0 -> return (this.payload as h_2).s(":memory:")
      1 -> {
        val request = this.payload as OpenRequest
        return request.opener.s(request.name)
      }
      2 -> {
        val file = this.payload as File
        // Holding ActiveFileRegistry.lock keeps this removal from interleaving with other code
        // that synchronizes on that lock. The key is the absolute path, so the entry must have
        // been stored under the same form.
        synchronized(ActiveFileRegistry.lock) { ActiveFileRegistry.activePaths.remove(file.absolutePath) }
        return UnitValue.INSTANCE
      }
      3 -> {
        val activity = this.payload as MessagingActivity
        activity.messagingScreenViewModel.handleAction(PersistScreenState)
        return UnitValue.INSTANCE
      }
      4 -> {
        val serializer = this.payload as PolymorphicTypeSerializer
        // Builds an open polymorphic descriptor with no type parameters, lets ConfigureAction fill
        // in its elements, then ties it to the serializer's base class.
        val descriptor = Helpers.buildDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKinds.OPEN,
            arrayOf<TypeDescriptor>(), ConfigureAction(7, serializer))
        return ContextualDescriptor(descriptor, serializer.baseClass)
      }
      5 -> {
        val owner = this.payload as RegistryOwner
        owner.lifecycle.addObserver(RegistryObserver(owner, 0))
        return UnitValue.INSTANCE
      }
      6 -> {
        val file = (this.payload as FileSupplier).invoke() as File
        val name = file.name
        // afterLast falls back to "" when the name has no dot, so "settings" fails just like
        // "settings.pb"; "settings.preferences_pb" passes.
        if (StringHelpers.afterLast('.', name, "") != "preferences_pb") {
          throw IllegalStateException("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb")
        }

        return file.absoluteFile
      }
      7 -> {
        val descriptor = this.payload as DescriptorImpl
        return EnumDescriptors.computeHash(descriptor, descriptor.typeParameterDescriptors)
      }
      8 -> return com.bumptech.glide.d_2.s(this.payload as ModuleEntry)
      9 -> {
        val context = (this.payload as d_2).y as Context
        // 20% of the app's memory class by default, 15% on low-RAM devices. A failed service
        // lookup leaves the default instead of aborting.
        var percent = 0.2
        try {
          val systemService = context.getSystemService(ActivityManager::class.java)
          if (systemService!!.isLowRamDevice) {
            percent = 0.15
          }
        } catch (e: Exception) {
        }
        if (!(0.0 <= percent) || !(percent <= 1.0)) {
          throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
        }

        val weakEntries = WeakEntries(1)
        // The memory class is in megabytes. 256 is used if the lookup throws; with a large heap
        // requested, largeMemoryClass is used instead.
        var memoryClassMb = 256
        try {
          val manager = context.getSystemService(ActivityManager::class.java)!!
          memoryClassMb = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) manager.largeMemoryClass
          else manager.memoryClass
        } catch (e: Exception) {
        }

        // With 256 MB at 0.2 the strong tier gets 268,435,456 × 0.2 = 53,687,091 bytes; a low-RAM
        // device at 128 MB gets 20,132,659. The same weakEntries goes to both caches.
        val strongCache = BoundedCache((percent * (memoryClassMb * 1048576L)).toLong(), weakEntries)
        return TwoLevelCache(strongCache, weakEntries)
      }
      10 -> {
        val decoder = this.payload as FactoryBitmapDecoder
        val options = BitmapFactory.Options()
        val requestOptions = decoder.options
        // CatchingSource records read errors in source.exception instead of letting them surface
        // through BitmapFactory, which is why that field is checked after every pass. peek() lets
        // the bounds and EXIF passes read without consuming, so the final decode starts from the
        // beginning.
        val source = CatchingSource((decoder.source as ImageSource).openSource(), 1)
        val buffered = Streams.buffer(source)

        // Read only the image bounds first
        options.inJustDecodeBounds = true
        // Fills outWidth, outHeight, outMimeType and outConfig without allocating pixels.
        BitmapFactory.decodeStream(SourceInputStream(buffered.peek(), 1), null, options)
        val boundsException = source.exception
        if (boundsException != null) {
          throw boundsException
        }

        options.inJustDecodeBounds = false
        val mimeType = options.outMimeType
        val exifData: ExifData
        // EXIF is only read for these formats; any other type, or a null type, decodes with no
        // rotation or flip.
        if (mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp"
                || mimeType == "image/heic" || mimeType == "image/heif")) {
          val exif = ExifReader(ShieldedInputStream(SourceInputStream(buffered.peek(), 1), 1))
          val orientation = exif.getAttributeInt("Orientation", 1)
          // In the EXIF standard, orientations 2, 4, 5 and 7 are the mirrored ones.
          val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
          exifData = ExifData(exif.rotationDegrees, isFlipped)
        } else {
          exifData = ExifData.NONE
        }

        val rotation = exifData.rotationDegrees
        val isFlipped = exifData.isFlipped
        val exifException = source.exception
        if (exifException != null) {
          throw exifException
        }

        options.inMutable = false
        val colorSpace = ImageOptions.colorSpaceOf(requestOptions)
        val context = requestOptions.context
        if (colorSpace != null) {
          options.inPreferredColorSpace = ImageExtras.extra(requestOptions, ImageOptions.COLOR_SPACE) as ColorSpace
        }

        options.inPremultiplied = ImageExtras.extra(requestOptions, ImageOptions.PREMULTIPLIED) as Boolean

        var config = ImageExtras.extra(requestOptions, ImageOptions.BITMAP_CONFIG) as Bitmap.Config?
        if ((isFlipped || rotation > 0) && (config == null || BitmapConfigs.isHardware(config))) {
          config = Bitmap.Config.ARGB_8888
        }

        // RGB_565 has no alpha channel, so it is only allowed for JPEG.
        if ((ImageExtras.extra(requestOptions, ImageOptions.ALLOW_RGB565) as Boolean) && config == Bitmap.Config.ARGB_8888
            && options.outMimeType == "image/jpeg") {
          config = Bitmap.Config.RGB_565
        }

        val outConfig = options.outConfig
        // A wide-gamut F16 source keeps F16 unless a hardware config was requested.
        options.inPreferredConfig = if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16
        else config

        val outWidth = options.outWidth
        val outHeight = options.outHeight
        if (outWidth > 0 && outHeight > 0) {
          val srcWidth: Int
          // For 90° and 270° the output's axes are swapped, so the target size is computed against
          // the rotated dimensions.
          if (rotation != 90 && rotation != 270) {
            srcWidth = outWidth
          } else {
            srcWidth = outHeight
          }

          val srcHeight: Int
          if (rotation != 90 && rotation != 270) {
            srcHeight = outHeight
          } else {
            srcHeight = outWidth
          }

          val size = requestOptions.size
          val scale = requestOptions.scale
          // Width and height come back packed into one long
          val dstSize = DecodeUtils.computeSize(srcWidth, srcHeight, size, scale,
              ImageExtras.extra(requestOptions, SizeKeys.MAX_SIZE) as TargetSize)
          // High 32 bits hold the width, low 32 bits the height.
          val dstWidth = (dstSize shr 32).toInt()
          val dstHeight = (dstSize and 0xffffffffL).toInt()
          // Sampling must be a power of two. For 4000×3000 into 1000×1000, the ratios 4 and 3
          // become 4 and 2; scale ordinal 0 takes 2 and ordinal 1 takes 4. A source smaller than
          // the target gives 0 here, which is raised to 1 below.
          val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
          val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
          var sampleSize = when (scale.ordinal) {
            0 -> Math.min(widthSample, heightSample)
            1 -> Math.max(widthSample, heightSample)
            else -> throw UnexpectedCaseException(22)
          }
          if (sampleSize < 1) {
            sampleSize = 1
          }

          options.inSampleSize = sampleSize
          val sample = sampleSize.toDouble()
          // This is the scale still needed after sampling. With sample 2 the source is 2000×1500,
          // giving widthScale 0.5 and heightScale 0.667. Ordinal 0 takes 0.667 and ordinal 1 takes
          // 0.5.
          val widthScale = dstWidth / (srcWidth / sample)
          val heightScale = dstHeight / (srcHeight / sample)
          var multiplier = when (scale.ordinal) {
            0 -> Math.max(widthScale, heightScale)
            1 -> Math.min(widthScale, heightScale)
            else -> throw UnexpectedCaseException(22)
          }
          // Inexact requests never upscale.
          if (requestOptions.precision == PrecisionMode.INEXACT && multiplier > 1.0) {
            multiplier = 1.0
          }

          val isExact: Boolean
          if (multiplier == 1.0) {
            isExact = true
          } else {
            isExact = false
          }

          options.inScaled = !isExact
          if (!isExact) {
            if (multiplier > 1.0) {
              // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side at
              // Int.MAX_VALUE keeps that ratio as close to multiplier as integers allow; for 0.5
              // the target density is about half of Int.MAX_VALUE.
              options.inDensity = Rounding.roundToInt(Int.MAX_VALUE / multiplier)
              options.inTargetDensity = Int.MAX_VALUE
            } else {
              options.inDensity = Int.MAX_VALUE
              options.inTargetDensity = Rounding.roundToInt(Int.MAX_VALUE * multiplier)
            }
          }
        } else {
          // Unknown dimensions mean a full-size decode with no density scaling.
          options.inSampleSize = 1
          options.inScaled = false
        }

        // If decoding throws, buffered is closed with the error attached and the error is
        // rethrown. Otherwise it is closed below, before checking errors recorded by the source.
        val decoded = try {
          BitmapFactory.decodeStream(SourceInputStream(buffered, 1), null, options)
        } catch (e: Throwable) {
          try {
            throw e
          } finally {
            Helpers.closeFinally(buffered, e)
          }
        }
        buffered.close()
        val decodeException = source.exception
        if (decodeException != null) {
          throw decodeException
        }

        if (decoded == null) {
          throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        }

        var bitmap: Bitmap = decoded
        // Matching the display density keeps BitmapDrawable from rescaling, so its intrinsic size
        // equals the bitmap's pixel size.
        bitmap.density = context.resources.displayMetrics.densityDpi
        if (isFlipped || rotation > 0) {
          val matrix = Matrix()
          // Flips first, then rotates, both about the center. mapRect gives the transformed
          // bounds, and the translation moves their top-left to the origin. For 400×300 rotated
          // 90°, the bounds become x 50..350 and y −50..350, so the shift is (−50, +50) onto a
          // 300×400 canvas.
          val centerX = bitmap.width / 2.0F
          val centerY = bitmap.height / 2.0F
          if (isFlipped) {
            matrix.postScale(-1.0F, 1.0F, centerX, centerY)
          }

          if (rotation > 0) {
            matrix.postRotate(rotation.toFloat(), centerX, centerY)
          }

          val bounds = RectF(0.0F, 0.0F, bitmap.width.toFloat(), bitmap.height.toFloat())
          matrix.mapRect(bounds)
          val left = bounds.left
          if (left != 0.0F || bounds.top != 0.0F) {
            matrix.postTranslate(-left, -bounds.top)
          }

          val transformed: Bitmap
          // A 180° turn or a plain flip keeps the dimensions; 90° and 270° swap them.
          if (rotation != 90 && rotation != 270) {
            transformed = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
          } else {
            transformed = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
          }

          Canvas(transformed).drawBitmap(bitmap, matrix, BitmapPaints.paint)
          // Only the transformed copy is returned, so the decoded original is recycled.
          bitmap.recycle()
          bitmap = transformed
        }

        val resources = context.resources
        val image = ImageExtras.asImage(BitmapDrawable(resources, bitmap))
        // The flag is true when sampling or density scaling was applied.
        return DecodeResult(image, options.inSampleSize > 1 || options.inScaled)
      }
      11 -> return AppearanceModule.b(this.payload as AppearanceModule)
      12 -> {
        val holder = this.payload as LazyOpenHelper
        val name = holder.name
        val helper: SQLiteOpenHelper
        // The no-backup directory is used only when a name exists; a null name goes to the helper
        // unchanged.
        if (name != null && holder.useNoBackupDirectory) {
          val noBackupFilesDir = holder.context.noBackupFilesDir
          val file = File(noBackupFilesDir, name)
          helper = DatabaseOpenHelper(holder.context, file.absolutePath, DatabaseRef(26), holder.callback, holder.allowDataLossOnRecovery)
        } else {
          helper = DatabaseOpenHelper(holder.context, holder.name, DatabaseRef(26), holder.callback, holder.allowDataLossOnRecovery)
        }

        helper.setWriteAheadLoggingEnabled(holder.writeAheadLoggingEnabled)
        return helper
      }
      13 -> return U_2.h(this.payload as i0_2)
      14 -> return (this.payload as LayoutHost as LayoutElement).coordinates
      15 -> return MisaVioCameraScanningScreenKt.f(this.payload as MisaVioUxViewModel)
      16 -> return BlinkIdAnalyzer.k(this.payload as BlinkIdAnalyzer)
      17 -> {
        val tracker = this.payload as SizeTracker
        val sizeState = tracker.sizeState
        var result: Any? = null
        // 9205357640488583168L is the packed "unspecified" value
        if ((sizeState.value as PackedSize).packedValue != 9205357640488583168L
            && !PackedSize.isEmpty((sizeState.value as PackedSize).packedValue)) {
          val element = tracker.element
          result = element.coordinates
        }

        return result
      }
      18 -> {
        val binding = this.payload as EditTextBinding
        (binding.editText as EditText).viewTreeObserver.removeOnPreDrawListener(binding.preDrawListener as PreDrawListener)
        return UnitValue.INSTANCE
      }
      19 -> return HostCallbacks(this.payload as ComponentHost)
      20 -> return (this.payload as m0_2).systemWindowInsets.bottom.toFloat()
      21 -> return SettingsWrapper(this.payload as SettingsSource)
      22 -> return kotlin.jvm.internal.k_2.j(this.payload as Array<Any?>)
      23 -> {
        (this.payload as ButtonView).rendering.onClick.invoke()
        return UnitValue.INSTANCE
      }
      24 -> {
        val holder = this.payload as SaveableValueHolder
        val saver = holder.saver
        val value = holder.value
        // saver.save needs a value, so an uninitialized holder fails here rather than inside the
        // saver.
        if (value == null) {
          throw IllegalArgumentException("Value should be initialized")
        }

        return saver.save(holder, value)
      }
      25 -> {
        val writer = (this.payload as StateRegistryHolder).writer
        var result: Any? = null
        if (writer != null) {
          // Returns null when the writer adds nothing, so an empty bundle is never handed back.
          val bundle = BundleFactory.bundleOf(*arrayOf<ModuleEntry>())
          writer.write(bundle)
          if (!bundle.isEmpty) {
            result = bundle
          }
        }

        return result
      }
      // Reading value forces the lazy cache to be created on first use.
      26 -> return (this.payload as LoaderHandle).loader.cacheLazy.value as CacheStore
      27 -> {
        val observer = this.payload as StateObserverImpl
        do {
          synchronized(observer.lock) {
            // synchronized is reentrant, so the isProcessing flag is what keeps an onChanged
            // callback on the same thread from starting a nested pass; other threads wait on the
            // lock.
            if (!observer.isProcessing) {
              observer.isProcessing = true
              try {
                val scopes = observer.pendingScopes
                val content = scopes.content
                val size = scopes.size
                for (i in 0 until size) {
                  val scope = content[i] as ObservedScope
                  val invalidated = scope.invalidated
                  val onChanged = scope.onChanged
                  val elements = invalidated.elements
                  val metadata = invalidated.metadata
                  val lastIndex = metadata.size - 2
                  if (lastIndex >= 0) {
                    var index = 0
                    // Each metadata long covers 8 slots; a byte below 0x80 marks a filled slot
                    while (true) {
                      var slot = metadata[index]
                      // The mask picks bytes whose top bit is set and low bit clear, which covers
                      // both empty and deleted slots. If all eight match, the group has no filled
                      // slot and is skipped.
                      if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        // Gives 8 for every group before lastIndex and 7 for the group at
                        // lastIndex, which then ends the scan.
                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                          if ((slot and 0xffL) < 128L) {
                            // The element index is group × 8 + slot, so slot 3 of group 2 is
                            // element 19.
                            onChanged.invoke(elements[(index shl 3) + j])
                          }
                          slot = slot shr 8
                        }
                        if (count != 8) {
                          break
                        }
                      }
                      if (index == lastIndex) {
                        break
                      }
                      index++
                    }
                  }
                  // Cleared only after every callback for this scope has run.
                  invalidated.clear()
                }
              } finally {
                // Reset in finally so an exception from onChanged doesn't leave later passes
                // permanently skipped.
                observer.isProcessing = false
              }
            }
          }
        } while (observer.drainChanges())

        return UnitValue.INSTANCE
      }
      28 -> {
        (this.payload as ConnectionBannerView).rendering.onRetryClicked.invoke()
        return UnitValue.INSTANCE
      }
      else -> {
        (this.payload as RetryErrorView).rendering.onRetryClicked.invoke()
        return UnitValue.INSTANCE
      }
    }
  }
}
