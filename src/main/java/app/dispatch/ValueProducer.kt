/*
 * Maps a numeric index to one of 30 small actions or factories and runs it against a single stored
 * target object. Each call to invoke takes the index, casts the target to the type that branch
 * expects, and either performs a side effect and returns Unit or builds and returns a value. The
 * branches share no state apart from what they read from or write to their targets and a few
 * global holders: the quirk settings holder, the cached React host and the target's own fields.
 * The largest branch assembles the camera quirk list from device build fields and camera
 * characteristics. Another branch builds or reuses the application's React host, and the last few
 * convert chat results into store events.
 */
package app.dispatch

import android.content.pm.PackageInfo
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.util.Log
import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk
import androidx.work.impl.WorkDatabase
import app.articles.ConversationState
import app.camera.session.CameraControls
import app.camera.session.CameraSessionState
import app.chat.ActivityEventArrived
import app.chat.ConversationAddedResult
import app.chat.MessageReceived
import app.chat.OpenAttachmentFromFile
import app.chat.UserAccessRevoked
import app.chat.ui.LoadMoreViewHolder
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConversationAddedFailure
import app.lorlavex.store.FailureResult
import app.lorlavex.store.MessageReceived as MessageReceivedEvent
import app.lorlavex.store.OpenFileAttachment
import app.lorlavex.store.UserAccessRevokedEvent
import app.core.ObservableError
import app.core.QuirkSettings
import app.core.QuirkSettingsHolder
import app.core.Quirks
import app.insets.ReactLibraryPackage
import app.insets.ScreenSheet
import app.core.isLoggable
import app.core.logDebug
import be.starcasino.mobileappclient.MainApplication
import bridge.ContextModule
import bridge.IndexedHandler
import camera.CameraQuirkSource
import camerainfo.CameraInfoSource
import closing.QuietCloser
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.horcrux.svg.SvgPackage
import com.microblink.reactnative.MicroblinkCameraView
import com.microblink.reactnative.MicroblinkPackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.worklets.WorkletsPackage
import components.ComponentWrapper
import connection.ActiveCall
import connection.ConnectionResource
import database.DatabaseCalls
import file.view.FileStateView
import form.view.ConversationFormView
import form.view.FormAction
import futures.FutureUtils
import futures.ResolvedFuture
import host.HostContext
import hostcache.ReactHostCache
import hostsetup.IndexedHostCallback
import inject.ControlsProvider
import io.invertase.notifee.NotifeePackage
import java.io.Closeable
import java.io.File
import java.net.URI
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref
import locals.LocalValues
import overscroll.OverscrollHost
import overscroll.OverscrollLocal
import overscroll.OverscrollProvider
import overscroll.OverscrollSettings
import reactbase.BaseModulesPackage
import reactextra.ExtraPackage
import reactutil.UtilityPackage
import reactviews.IndexedViewsPackage
import reactwidgets.WidgetsPackage
import references.SourceReference
import resources.ClassLoaderFileSystem
import resources.ZipArchives
import sheet.SheetAnimationCoordinator
import tasks.IndexedModulesPackage
import work.IndexedCallback
import wrappers.SourceAdapter
import wrappers.WrappedSource
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

/**
 * Pairs a fixed branch index with one untyped target, so one Function0 type can stand for many
 * different lazy values or callbacks. The index picks the branch, and the target must be of the
 * type that branch casts to, or invoke throws ClassCastException. Both values are read-only
 * properties and invoke can be called any number of times; only branches 19 and 20 cache anything
 * between calls, and they do it through the cached host and the Lazy.
 */
class ValueProducer(val index: Int, val target: Any?) : Function0<Any?> {
    /**
     * Dispatches on index with a when expression, and every branch returns directly. Indices 0
     * through 28 have their own branches. Every other value, including negatives, falls to the
     * else branch, which treats the target as a UserAccessRevoked.
     */
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                // Unwraps the holder's component and returns it inside a new ComponentWrapper on
                // each call, so callers never get the same wrapper twice.
                val component = (target as ComponentHolder).component
                return ComponentWrapper(component)
            }
            1 -> {
                val metadata = (target as CameraMetadataHolder).metadata
                // The stream configuration map is mandatory for this caller. If the
                // characteristics lack it, the elvis operator throws IllegalStateException instead
                // of returning null.
                val map = metadata.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP) ?: throw IllegalStateException("Required value was null.")
                return map
            }
            2 -> {
                val host = target as OverscrollHost
                // Reads the overscroll settings registered under OverscrollLocal.key for this
                // host; a missing value reads as null.
                val settings = LocalValues.read(host, OverscrollLocal.key) as OverscrollSettings?
                host.settings = settings
                // The provider is rebuilt from the new settings' context, density, color and
                // padding on every call. When no settings are found, both the settings and the
                // provider are cleared to null, so the host never keeps a provider built from
                // older settings.
                host.provider = if (settings == null) null else OverscrollProvider(settings.context, settings.density, settings.color, settings.padding)
                return Unit
            }
            3 -> {
                // Hands the database to DatabaseCalls.perform with the flags false and true and an
                // IndexedCallback for index 4. What runs inside that call is decided by the
                // callback, not here.
                DatabaseCalls.perform(target as WorkDatabase, false, true, IndexedCallback(4))
                return Unit
            }
            4 -> {
                // Closes the connection resource through QuietCloser and returns Unit.
                QuietCloser.close(target as ConnectionResource)
                return Unit
            }
            5 -> {
                // Reads the Closeable that a Kotlin ObjectRef currently holds at call time, not
                // when this producer was built. Whatever the ref holds at that moment is what gets
                // closed, and a non-Closeable element throws ClassCastException.
                QuietCloser.close((target as Ref.ObjectRef<*>).element as Closeable)
                return Unit
            }
            6 -> {
                val call = target as ActiveCall
                // The not-null assertion throws NullPointerException when the call has no current
                // request, so this branch must only run while a request is in flight.
                call.currentRequest!!.cancel()
                return Unit
            }
            7 -> {
                val activity = target as ImageViewerActivity
                // Delegates to the activity's own back handling, so closing goes through the same
                // path as the system back button.
                activity.onBackPressed()
                return Unit
            }
            8 -> {
                // Takes the `a` member of the quirk object, calls `a(34)` on it and copies the
                // result into a list; a null result becomes an empty list, so callers never
                // receive null.
                val quirk = (target as CamcorderProfileResolutionQuirk).a
                val resolutions = quirk.a(34)?.toList() ?: emptyList()

                // The resolution list is formatted and logged only when debug logging is enabled
                // for the tag; the returned list is the same either way.
                if (isLoggable(Log.DEBUG, "")) Log.d("", "supportedResolutions = $resolutions".toString())

                // Returns the list, which is empty when `a(34)` produced nothing.
                return resolutions
            }
            9 -> {
                // Builds the camera quirk set for one camera. Each quirk gets a default computed
                // from Build fields and that camera's characteristics, and settings.shouldEnable
                // makes the final decision for each one.
                val source = target as CameraQuirkSource
                // Reads the current QuirkSettings from the shared holder's observable state each
                // time, so later changes to the settings affect only quirk sets built after them.
                val holder = QuirkSettingsHolder.instance
                val settings = try {
                    // An error state goes through ResolvedFuture(1, null) instead of
                    // FutureUtils.immediate. The result of get() is then cast to QuirkSettings, so
                    // a non-settings result throws ClassCastException.
                    val state = (holder.observable.state as AtomicReference<*>).get()
                    (if (state is ObservableError) ResolvedFuture(1, null) else FutureUtils.immediate(state)).get() as QuirkSettings
                } catch (e: ExecutionException) {
                    // ExecutionException is rethrown as AssertionError with the original as its
                    // cause, because a failed settings read here is treated as a programming
                    // error, not a recoverable condition.
                    throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                } catch (e: InterruptedException) {
                    // InterruptedException is wrapped the same way. The interrupt is not restored,
                    // because the thread leaves this method by throwing.
                    throw AssertionError("Unexpected error in QuirkSettings StateObservable", e)
                }

                // Quirks are added in the order the checks run below, so the resulting Quirks
                // keeps that fixed order for the same device and settings.
                val quirks = ArrayList<Any>()
                // Metadata may be absent. In that case none of the checks below run, and an empty
                // Quirks is returned after an error is logged.
                val cameraChar = source.metadata

                if (cameraChar != null) {
                    // 1. AeFpsRangeLegacy
                    if (settings.shouldEnable(AeFpsRangeLegacyQuirk::class.java, CameraInfoSource.isLegacy(cameraChar))) {
                        // The quirk object is built with the camera's characteristics, unlike most
                        // quirks here, which take no arguments.
                        quirks.add(AeFpsRangeLegacyQuirk(cameraChar))
                    }

                    // 2. AfRegionFlipHorizontally
                    val isSamsung = Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)
                    // All three conditions must hold: a manufacturer or brand match
                    // (case-insensitive on either field), SDK_INT below 33 and a front-facing
                    // lens. For example, the same device on API 33 gets false as its default.
                    val shouldApplyAfRegionFlip = isSamsung && Build.VERSION.SDK_INT < 33 && cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    // The default computed above is passed in, and shouldEnable decides whether
                    // the quirk is actually added.
                    if (settings.shouldEnable(AfRegionFlipHorizontallyQuirk::class.java, shouldApplyAfRegionFlip)) {
                        quirks.add(AfRegionFlipHorizontallyQuirk())
                    }

                    // 3. AspectRatioLegacyApi21
                    CameraInfoSource.isLegacy(cameraChar)
                    // A fixed false default is passed here, so whether this quirk is added rests
                    // on shouldEnable alone.
                    if (settings.shouldEnable(AspectRatioLegacyApi21Quirk::class.java, false)) {
                        quirks.add(AspectRatioLegacyApi21Quirk())
                    }

                    // 4. CamcorderProfileResolution
                    val shouldApplyCamcorderRes = CameraInfoSource.isLegacy(cameraChar)
                    if (settings.shouldEnable(CamcorderProfileResolutionQuirk::class.java, shouldApplyCamcorderRes)) {
                        // Only this quirk reads the source's stream configurations, and only after
                        // it has been enabled, so they are not fetched when the quirk is off.
                        val streamConfigs = source.streamConfigs
                        quirks.add(CamcorderProfileResolutionQuirk(streamConfigs))
                    }

                    // 5. CameraNoResponseWhenEnablingFlash
                    val flashIssueDevice = CameraNoResponseWhenEnablingFlashQuirk.a.contains(Build.MODEL.uppercase(Locale.ROOT))
                    // The model is upper-cased with Locale.ROOT so the match does not depend on
                    // the device's locale. Entries in `a` must be upper-case to match, and a
                    // back-facing lens is also required.
                    val shouldApplyCameraNoResponse = flashIssueDevice && cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    if (settings.shouldEnable(CameraNoResponseWhenEnablingFlashQuirk::class.java, shouldApplyCameraNoResponse)) {
                        quirks.add(CameraNoResponseWhenEnablingFlashQuirk())
                    }

                    // 6. CaptureSessionStuck
                    val shouldApplyCaptureStuck = false
                    // The default is a constant false, so only shouldEnable can add this quirk.
                    if (settings.shouldEnable(CaptureSessionStuckQuirk::class.java, shouldApplyCaptureStuck)) {
                        quirks.add(CaptureSessionStuckQuirk())
                    }

                    // 7. CloseCaptureSessionOnVideo
                    val shouldApplyCloseSession = true
                    // The default is a constant true for every camera, so the quirk is present
                    // unless shouldEnable turns it off.
                    if (settings.shouldEnable(CloseCaptureSessionOnVideoQuirk::class.java, shouldApplyCloseSession)) {
                        quirks.add(CloseCaptureSessionOnVideoQuirk())
                    }

                    // 8. ConfigureSurfaceToSecondarySessionFail
                    val shouldApplySecondarySessionFail = CameraInfoSource.isLegacy(cameraChar)
                    // The default is on only when CameraInfoSource reports the camera as legacy.
                    if (settings.shouldEnable(ConfigureSurfaceToSecondarySessionFailQuirk::class.java, shouldApplySecondarySessionFail)) {
                        quirks.add(ConfigureSurfaceToSecondarySessionFailQuirk())
                    }

                    // 9. FinalizeSessionOnClose
                    val shouldApplyFinalizeSession = true
                    // Like the check above, this one always passes a true default.
                    if (settings.shouldEnable(FinalizeSessionOnCloseQuirk::class.java, shouldApplyFinalizeSession)) {
                        quirks.add(FinalizeSessionOnCloseQuirk())
                    }

                    // 10. FlashTooSlow
                    val shouldApplyFlashTooSlow = FlashTooSlowQuirk.a.any { Build.MODEL.uppercase(Locale.ROOT).startsWith(it) } &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    // Uses a prefix match instead of equality, so any upper-cased model that
                    // begins with an entry in `a` counts, provided the lens faces back.
                    if (settings.shouldEnable(FlashTooSlowQuirk::class.java, shouldApplyFlashTooSlow)) {
                        quirks.add(FlashTooSlowQuirk())
                    }

                    // 11. ImageCaptureFailWithAutoFlash
                    val shouldApplyFailAutoFlash = ImageCaptureFailWithAutoFlashQuirk.a.contains(Build.MODEL.lowercase(Locale.ROOT)) &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    // Matches the lower-cased model exactly against `a` and requires a front lens.
                    // Because this list is compared in lower case, its entries must be stored in
                    // lower case.
                    if (settings.shouldEnable(ImageCaptureFailWithAutoFlashQuirk::class.java, shouldApplyFailAutoFlash)) {
                        quirks.add(ImageCaptureFailWithAutoFlashQuirk())
                    }

                    // 12. ImageCaptureFlashNotFire
                    val hasFlashNotFirePattern = ImageCaptureFlashNotFireQuirk.b.contains(Build.MODEL.lowercase(Locale.ROOT)) &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    // A model in `a` qualifies whatever the lens direction. Models in `b` qualify
                    // only for the front camera.
                    val isTargetedFlashNotFireModel = ImageCaptureFlashNotFireQuirk.a.contains(Build.MODEL.lowercase(Locale.ROOT))
                    // Either condition alone is enough for the default. For example, a model
                    // listed only in `a` still qualifies on its back camera.
                    val shouldApplyFlashNoFire = hasFlashNotFirePattern || isTargetedFlashNotFireModel
                    if (settings.shouldEnable(ImageCaptureFlashNotFireQuirk::class.java, shouldApplyFlashNoFire)) {
                        quirks.add(ImageCaptureFlashNotFireQuirk())
                    }

                    // 13. ImageCaptureWashedOut
                    val shouldApplyWashedOut = ImageCaptureWashedOutImageQuirk.a.contains(Build.MODEL.uppercase(Locale.ROOT)) &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    // The upper-cased model must be in `a` and the lens must face back.
                    if (settings.shouldEnable(ImageCaptureWashedOutImageQuirk::class.java, shouldApplyWashedOut)) {
                        quirks.add(ImageCaptureWashedOutImageQuirk())
                    }

                    // 14. ImageCaptureWithFlashUnderexposure
                    val shouldApplyFlashUnderexposure = ImageCaptureWithFlashUnderexposureQuirk.a.contains(Build.MODEL.lowercase(Locale.ROOT)) &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    // The lower-cased model must be in `a` and the lens must face back.
                    if (settings.shouldEnable(ImageCaptureWithFlashUnderexposureQuirk::class.java, shouldApplyFlashUnderexposure)) {
                        quirks.add(ImageCaptureWithFlashUnderexposureQuirk())
                    }

                    // 15. JpegHalCorruptImage
                    val shouldApplyCorruptJpeg = JpegHalCorruptImageQuirk.a.contains(Build.DEVICE.lowercase(Locale.ROOT))
                    // Keys on Build.DEVICE rather than Build.MODEL, lower-cased with Locale.ROOT,
                    // and ignores the lens direction.
                    if (settings.shouldEnable(JpegHalCorruptImageQuirk::class.java, shouldApplyCorruptJpeg)) {
                        quirks.add(JpegHalCorruptImageQuirk())
                    }

                    // 16. JpegCaptureDownsizing
                    val downsizingQuirk = JpegCaptureDownsizingQuirk.a
                    // The default requires the lower-cased model to be in `b` and a front lens.
                    val shouldApplyJpegDownsizing = JpegCaptureDownsizingQuirk.b.contains(Build.MODEL.lowercase(Locale.ROOT)) &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    if (settings.shouldEnable(JpegCaptureDownsizingQuirk::class.java, shouldApplyJpegDownsizing)) {
                        // Adds the existing object read from `a` before the check, rather than
                        // constructing a new quirk, so every quirk set that includes this quirk
                        // holds that one object.
                        quirks.add(downsizingQuirk)
                    }

                    // 17. PreviewOrientationIncorrect
                    val shouldApplyOrientationIncorrect = CameraInfoSource.isLegacy(cameraChar)
                    // The default is on for cameras that CameraInfoSource reports as legacy.
                    if (settings.shouldEnable(PreviewOrientationIncorrectQuirk::class.java, shouldApplyOrientationIncorrect)) {
                        quirks.add(PreviewOrientationIncorrectQuirk())
                    }

                    // 18. TextureViewIsClosed
                    val shouldApplyTextureClosed = false
                    // The default is a constant false, so only shouldEnable can add this quirk.
                    if (settings.shouldEnable(TextureViewIsClosedQuirk::class.java, shouldApplyTextureClosed)) {
                        quirks.add(TextureViewIsClosedQuirk())
                    }

                    // 19. TorchFlashRequiredFor3aUpdate
                    val shouldApplyTorchUpdate = TorchFlashRequiredFor3aUpdateQuirk.a.any { Build.MODEL.uppercase(Locale.ROOT) == it } &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    // Compares the upper-cased model for exact equality with each entry of `a` and
                    // requires a front lens.
                    if (settings.shouldEnable(TorchFlashRequiredFor3aUpdateQuirk::class.java, shouldApplyTorchUpdate)) {
                        quirks.add(TorchFlashRequiredFor3aUpdateQuirk())
                    }

                    // 20. YuvImageOnePixelShift
                    val isMotoG3 = (Build.MANUFACTURER.equals("Motorola", true) || Build.BRAND.equals("Motorola", true)) &&
                            "MotoG3".equals(Build.MODEL, true)
                    // Each clause pairs a case-insensitive manufacturer-or-brand test with an
                    // exact case-insensitive model comparison, and any clause can match.
                    val isListedSamsungModel =
                        ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true))
                    // Requires both a manufacturer-or-brand match and a model match, compared
                    // case-insensitively.
                    val isListedOtherModel = (Build.MANUFACTURER.equals("", true) || Build.BRAND.equals("", true)) &&
                            "".equals(Build.MODEL, true)

                    // Any one of the three device flags is enough. Lens direction and SDK level
                    // play no part in this quirk.
                    val shouldApplyOnePixelShift = isMotoG3 || isListedSamsungModel || isListedOtherModel

                    if (settings.shouldEnable(YuvImageOnePixelShiftQuirk::class.java, shouldApplyOnePixelShift)) {
                        quirks.add(YuvImageOnePixelShiftQuirk())
                    }

                    // 21. PreviewStretchWhenVideoCaptureIsBound
                    val previewStretchCond =
                        ((Build.MANUFACTURER.equals("", true) || Build.BRAND.equals("", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Oppo", true) || Build.BRAND.equals("Oppo", true)) && "".equals(Build.MODEL, true)) ||
                            ((Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)) && "".equals(Build.MODEL, true))
                    // The default is the OR of the clauses above, each pairing a
                    // manufacturer-or-brand test with a model test. The lens is not checked.
                    if (settings.shouldEnable(PreviewStretchWhenVideoCaptureIsBoundQuirk::class.java, previewStretchCond)) {
                        quirks.add(PreviewStretchWhenVideoCaptureIsBoundQuirk())
                    }

                    // 22. PreviewDelayWhenVideoCaptureIsBound
                    val previewDelayCond = Build.MANUFACTURER.equals("", true) || Build.BRAND.equals("", true)
                    // The default depends only on the manufacturer or brand. Model, lens and SDK
                    // are not checked.
                    if (settings.shouldEnable(PreviewDelayWhenVideoCaptureIsBoundQuirk::class.java, previewDelayCond)) {
                        quirks.add(PreviewDelayWhenVideoCaptureIsBoundQuirk())
                    }

                    // 23. QuickSuccessiveImageCaptureFailsRepeatingRequest (Samsung + legacy hardware)
                    val isSamsungQuick = Build.MANUFACTURER.equals("Samsung", true) || Build.BRAND.equals("Samsung", true)
                    // Both a manufacturer-or-brand match and a legacy camera are required; either
                    // one alone gives false.
                    val quickCaptureCond = isSamsungQuick && CameraInfoSource.isLegacy(cameraChar)
                    if (settings.shouldEnable(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk::class.java, quickCaptureCond)) {
                        quirks.add(QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk())
                    }

                    // 24. ImageCaptureFailedWhenVideoCaptureIsBound (composite device checks)
                    val imageFailVideoBind = com.bumptech.glide.f_2.u() || com.bumptech.glide.f_2.v() ||
                            com.bumptech.glide.f_2.x() || com.bumptech.glide.f_2.w() ||
                            ("pixel 4 xl".equals(Build.MODEL, true) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) ||
                            (("Motorola".equals(Build.MANUFACTURER, true) || "Motorola".equals(Build.BRAND, true)) &&
                                    "moto e13".equals(Build.MODEL, true)) ||
                            (("Samsung".equals(Build.MANUFACTURER, true) || "Samsung".equals(Build.BRAND, true)) &&
                                    ("".equals(Build.DEVICE, true) || "".equals(Build.DEVICE, true))) ||
                            (("Samsung".equals(Build.MANUFACTURER, true) || "Samsung".equals(Build.BRAND, true)) &&
                                    Build.MODEL.startsWith("")) ||
                            app.miraren.core.utility.d_2.D()
                    // The default is the OR of helper checks and of manufacturer, model, device
                    // and SDK comparisons. One clause requires SDK_INT to equal Q exactly, so it
                    // fails on every other level. The lens is not checked.
                    if (settings.shouldEnable(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk::class.java, imageFailVideoBind)) {
                        quirks.add(ImageCaptureFailedWhenVideoCaptureIsBoundQuirk())
                    }

                    // 25. TemporalNoise
                    val isPixel8 = Build.MODEL.equals("Pixel 8", true)
                    // Requires the exact model, compared case-insensitively, and a front-facing
                    // lens.
                    val tempNoiseCond = isPixel8 && cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
                    if (settings.shouldEnable(TemporalNoiseQuirk::class.java, tempNoiseCond)) {
                        quirks.add(TemporalNoiseQuirk())
                    }

                    // 26. ImageCaptureFailedForVideoSnapshot
                    val snapshotFailCond = ImageCaptureFailedForVideoSnapshotQuirk.a.contains(Build.MODEL.lowercase(Locale.ROOT)) ||
                            app.miraren.core.utility.d_2.D() ||
                            ((Build.MANUFACTURER.equals("", true) || Build.BRAND.equals("", true)) && "".equals(Build.MODEL, true))
                    // Any of three tests enables the default: the lower-cased model is in `a`, a
                    // helper check passes, or a manufacturer-or-brand and model pair matches.
                    if (settings.shouldEnable(ImageCaptureFailedForVideoSnapshotQuirk::class.java, snapshotFailCond)) {
                        quirks.add(ImageCaptureFailedForVideoSnapshotQuirk())
                    }

                    // 27. AbnormalStreamWhenImageAnalysisBindWithTemplateRecord
                    if (settings.shouldEnable(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk::class.java, app.miraren.core.utility.c_2.t())) {
                        quirks.add(AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk())
                    }

                    // 28. UltraWideFlashCaptureUnderexposure
                    val ultraWideCond = UltraWideFlashCaptureUnderexposureQuirk.a.any { Build.MODEL.lowercase(Locale.ROOT).startsWith(it) } &&
                            cameraChar.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
                    // Prefix-matches the lower-cased model against `a` and requires a back lens.
                    if (settings.shouldEnable(UltraWideFlashCaptureUnderexposureQuirk::class.java, ultraWideCond)) {
                        quirks.add(UltraWideFlashCaptureUnderexposureQuirk())
                    }

                    // Wraps the collected list, logs its description under the CameraQuirks tag
                    // and returns it. Callers look quirks up by class in this object, as branch 14
                    // does.
                    val resultQuirks = Quirks(quirks)
                    logDebug("CameraQuirks", "camera2 CameraQuirks = ${Quirks.describe(resultQuirks)}")
                    return resultQuirks
                } else {
                    // Without metadata, only an error is logged; execution then falls through to
                    // return a Quirks over the still-empty list.
                    if (isLoggable(Log.ERROR, "")) Log.e("", "Failed to enable quirks: camera metadata injection failed")
                }

                return Quirks(quirks)
            }
            10 -> {
                // Reports cancellation through the camera view's static helper, passing the view
                // with a cancelled code and a message.
                MicroblinkCameraView.a(target as MicroblinkCameraView, "Cancelled", "Scan cancelled")
                return Unit
            }
            // Returns the stored target unchanged, which makes this producer a constant supplier
            // of that object.
            11 -> return target
            12 -> {
                (target as FileStateView).state.action.invoke()
                return Unit
            }
            13 -> {
                // Reads a fresh value from the provider's supplier on each call and casts it to
                // CameraControls.
                return (target as ControlsProvider).supplier.get() as CameraControls
            }
            14 -> {
                // Fetches the quirk set from the camera quirk source behind the reference and
                // returns whatever lookup yields for the ultra-wide underexposure quirk.
                return ((target as SourceReference).source as CameraQuirkSource)
                    .quirks()
                    .get(UltraWideFlashCaptureUnderexposureQuirk::class.java)
            }
            15 -> {
                // Builds a new ContextModule around the host context on each call.
                return ContextModule(target as HostContext)
            }
            16 -> {
                // Builds a new coordinator for the given sheet on each call.
                return SheetAnimationCoordinator(target as ScreenSheet)
            }
            17 -> {
                val form = target as ConversationFormView
                // Validation runs with false as the second argument, against each cell's current
                // response.
                val cells = form.fieldViews
                // Every cell is valid exactly when the valid subset contains all cells. For
                // example, with cells A and B where only A is valid, the filter yields [A],
                // containsAll fails, and the else branch runs. With no cells at all, containsAll
                // is true and the form completes with an empty response list.
                if (cells.filter { it.validate(it.rendering.response, false) }.containsAll(cells)) {
                    // Passes a list copy of the field responses, then clears focus from every cell
                    // so no input stays active after completion.
                    form.state.onFormCompleted.invoke(form.fieldResponses.toList())
                    cells.forEach { it.clearFocus() }
                } else if (!form.state.config.skipFocus) {
                    // Only reached when at least one cell is invalid, so first finds one and
                    // focuses the earliest invalid cell. When the config asks to skip focus,
                    // nothing happens.
                    ConversationFormView.focusEditText(cells.first { !it.validate(it.rendering.response, false) })
                }
                return Unit
            }
            18 -> {
                (target as FormAction).invoke()
                return Unit
            }
            19 -> {
                // Returns the application's React host. It reuses the instance in ReactHostCache,
                // or builds one from the JS bundle asset and this package list and caches it.
                val application = target as MainApplication
                val applicationContext = application.applicationContext
                // The list's order is the order in which packages reach DefaultReactHostDelegate.
                // The list is built on every call but is used only when no cached host exists yet.
                val packages = ArrayList(Arrays.asList(
                    BaseModulesPackage(),
                    IndexedModulesPackage(3),
                    IndexedModulesPackage(4),
                    IndexedViewsPackage(1),
                    WidgetsPackage(),
                    IndexedModulesPackage(5),
                    ReactLibraryPackage(1),
                    IndexedModulesPackage(0),
                    IndexedModulesPackage(1),
                    IndexedModulesPackage(2),
                    IndexedModulesPackage(9),
                    UtilityPackage(),
                    IndexedModulesPackage(16),
                    IndexedViewsPackage(5),
                    IndexedModulesPackage(14),
                    MicroblinkPackage(),
                    IndexedViewsPackage(0),
                    ReactLibraryPackage(4),
                    IndexedViewsPackage(3),
                    IndexedModulesPackage(8),
                    ReactLibraryPackage(7),
                    IndexedModulesPackage(7),
                    ExtraPackage(),
                    ReactLibraryPackage(8),
                    IndexedViewsPackage(4),
                    ReactLibraryPackage(2),
                    IndexedModulesPackage(12),
                    IndexedModulesPackage(11),
                    IndexedViewsPackage(6),
                    com.margelo.nitro.image.u_2(),
                    ReactLibraryPackage(6),
                    com.margelo.nitro.web.image.d_2(),
                    NotifeePackage(),
                    IndexedModulesPackage(13),
                    IndexedViewsPackage(7),
                    ReanimatedPackage(),
                    ReactLibraryPackage(3),
                    ReactLibraryPackage(0),
                    SvgPackage(),
                    ReactLibraryPackage(5),
                    IndexedModulesPackage(6),
                    IndexedViewsPackage(2),
                    WorkletsPackage(),
                    IndexedModulesPackage(15),
                    IndexedModulesPackage(10)
                ))
                // This handler and the callback below are passed only to the delegate, so they
                // take effect only on the first build.
                val handler = IndexedHandler(22)
                // Reuse the cached host; build and cache it on first use
                var host = ReactHostCache.host
                if (host == null) {
                    // Loads the bundle from the app's assets synchronously, because the last
                    // argument is true.
                    val loader = JSBundleLoader.createAssetLoader(applicationContext, "assets://" + "index.android.bundle", true)
                    val callback = IndexedHostCallback(20)
                    // The JS engine is a Hermes instance created from
                    // HermesInstance.initHybrid(false).
                    val instance = HermesInstance(HermesInstance.initHybrid(false))
                    val delegate = DefaultReactHostDelegate("index", loader, packages, instance, handler, callback)
                    val factory = ComponentFactory()
                    // Component descriptors are registered into the factory before the host is
                    // constructed, since the host receives this factory.
                    DefaultComponentsRegistry.register(factory)
                    host = ReactHostImpl(applicationContext, delegate, factory, true, false)
                    // Storing the host in the cache makes later calls skip the build. Two threads
                    // calling at once could both see null, because the read and write are not
                    // synchronized.
                    ReactHostCache.host = host
                }
                return host
            }
            // Reading the Lazy's value runs its initializer on first access, and the result is
            // cast to PackageInfo.
            20 -> return (target as Lazy<*>).value as PackageInfo
            21 -> {
                (target as LoadMoreViewHolder).onLoadMore?.invoke()
                return Unit
            }
            22 -> {
                target as CameraControls
                // Reads a fresh state from the controls' state provider on each call and casts it
                // to CameraSessionState.
                return target.useCaseCameraStateProvider.get() as CameraSessionState
            }
            // Returns a new SourceAdapter around the wrapped source.
            23 -> return SourceAdapter(target as WrappedSource)
            24 -> {
                target as ClassLoaderFileSystem
                val loader = target.classLoader
                val fileSystem = target.fileSystem
                // Collects the class loader's directory roots. Only resources with the file
                // protocol are kept, each paired with the target's file system and a path built
                // from the file.
                val fileEntries = loader.getResources("")
                    .toList()
                    .mapNotNull { if (it.protocol == "file") Pair(fileSystem, io.sentry.util.g_2.m(File(it.toURI()))) else null }
                // Every MANIFEST.MF the loader can see marks a jar on its path, so these entries
                // cover the jar-backed roots.
                val jarEntries = loader.getResources("META-INF/MANIFEST.MF")
                    .toList()
                    .mapNotNull {
                        val str = it.toString()
                        // Only manifests inside local jars are used. Other URL forms are skipped
                        // by returning null from mapNotNull.
                        if (!str.startsWith("jar:file:")) return@mapNotNull null
                        val end = str.indexOf("!")
                        // Without the '!' separator, the URL has no jar path to extract, so the
                        // entry is dropped.
                        if (end == -1) return@mapNotNull null
                        // substring(4, end) removes the leading "jar:" and keeps the text up to
                        // the '!'. For example, "jar:file:/libs/a.jar!/META-INF/MANIFEST.MF" gives
                        // "file:/libs/a.jar". That archive is opened with the file system and
                        // paired with the shared root.
                        Pair(
                            ZipArchives.open(io.sentry.util.g_2.m(File(URI.create(str.substring(4, end)))), fileSystem, ConversationState(27)),
                            ClassLoaderFileSystem.root
                        )
                    }
                // Directory entries come first, then jar entries, so callers see loose files
                // before archives.
                return fileEntries + jarEntries
            }
            25 -> {
                val result = target as MessageReceived
                // Copies the message and conversation id into the store's event type; no other
                // fields are carried over.
                return MessageReceivedEvent(result.message, result.conversationId)
            }
            26 -> {
                val result = target as ConversationAddedResult
                // The nested result must be a FailureResult, or the cast throws
                // ClassCastException. Only its cause goes into the failure event.
                return ConversationAddedFailure((result.result as FailureResult).cause)
            }
            27 -> {
                val result = target as OpenAttachmentFromFile
                // Carries over the file and conversation id unchanged into the store's
                // open-attachment event.
                return OpenFileAttachment(result.file, result.conversationId)
            }
            28 -> {
                val result = target as ActivityEventArrived
                // Wraps the arriving activity event in the store's received-event type.
                return ActivityEventReceived(result.event)
            }
            else -> {
                val result = target as UserAccessRevoked
                // Reached for every index not matched above. The target must be a
                // UserAccessRevoked whose result is a FailureResult, or a ClassCastException is
                // thrown.
                return UserAccessRevokedEvent((result.result as FailureResult).cause)
            }
        }
    }
}
