/*
 * Three unrelated setups reuse the same generically typed fields, so each field's meaning depends
 * on which constructor ran. Callers must cast each field to match that constructor:
 * frameRateRange, for example, is a factory cache, a presenter or a frame rate range. mediaSource
 * reads the fields as the media setup, updateVisibility as the sheet setup and toString formats
 * only the camera setup; none of the first two checks kind first. The camera constructor does all
 * of its validation eagerly and throws IllegalArgumentException before the object is usable.
 */
package app.session

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.Range
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import app.base.ValueSupplier
import app.camera.CameraUseCase
import app.camera.CameraViewPort
import app.camera.ImageAnalysisUseCase
import app.camera.ImageCaptureUseCase
import app.camera.PreviewUseCase
import app.camera.config.ImageCaptureOptions
import app.camera.config.InputOptions
import app.camera.config.StreamSpecDefaults
import app.camera.config.UseCaseOptions
import app.capture.CaptureOption
import app.chat.SwitchTask
import app.classify.UseCaseTypes
import app.datasource.DataFactory
import overlay.DimmingView
import app.dispatch.Dispatcher
import app.errors.ExceptionFactory
import app.executors.CameraExecutors
import app.feature.GroupableFeature
import app.featuretype.FeatureType
import formsheet.AlphaUpdater as AlphaListener
import formsheet.PresentationAnimatorListener as DismissAnimatorListener
import formsheet.FormSheetDialog
import formsheet.SheetShowListener
import formsheet.SheetState
import formsheet.TranslationYUpdater as TranslationListener
import app.mediaconfig.MediaConfigFactory
import app.miraren.core.database.d_2
import app.policy.ErrorPolicy
import app.provider.SessionProvider
import app.sheet.SheetOwner
import app.upstream.UpstreamFactory
import app.usecase.UseCaseType
import app.video.VideoCaptures
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.sentry.internal.debugmeta.c_2
import net.time4j.O_2

/**
 * Holder shared by three configurations, selected by [kind]:
 * 0 caches media source factories, 1 drives a form sheet dialog, 2 describes a camera session.
 */
class SessionConfig {
    /**
     * Set once by each constructor. Only toString reads it; the other methods trust the caller to
     * pick the matching setup.
     */
    @JvmField val kind: Int
    /**
     * Holds the extractors factory for kind 0, the dialog for kind 1 and the camera view port for
     * kind 2.
     */
    @JvmField val viewPort: Any?
    @JvmField val effects: Any?
    @JvmField val frameRateRange: Any?
    @JvmField var requiredFeatureGroup: Any? = null
    /**
     * Holds the subtitle parser factory for kind 0, the current SheetState for kind 1 and the
     * preferred feature list for kind 2.
     */
    @JvmField var preferredFeatureGroup: Any? = null
    /**
     * Holds an optional MediaConfigFactory for kind 0, a Dispatcher over the presenter for kind 1
     * and the de-duplicated use case list for kind 2.
     */
    @JvmField var useCases: Any? = null
    /**
     * Holds an optional ErrorPolicy for kind 0, the d_2 object for kind 1 and the main thread
     * executor for kind 2.
     */
    @JvmField var payload: Any? = null
    /**
     * For kind 0 it is the parse-subtitles-during-extraction flag, and for kind 1 it requests
     * showing (true) or hiding (false). Kind 2 sets it to true only once validation has passed.
     */
    @JvmField var modal: Boolean = false
    /**
     * Holds an optional SessionProvider for kind 0, the most recent dismiss AnimatorSet for kind 1
     * and a CaptureOption for kind 2.
     */
    @JvmField var attachment: Any? = null

    /**
     * Starts in DISMISSED with modal false, so updateVisibility does nothing until modal is set to
     * true.
     */
    constructor(dialog: FormSheetDialog, frame: FrameLayout?, presenter: c_2, owner: SheetOwner) {
        kind = 1
        viewPort = dialog
        effects = frame
        frameRateRange = presenter
        requiredFeatureGroup = owner
        preferredFeatureGroup = SheetState.DISMISSED
        useCases = Dispatcher(16, presenter)
        // SwitchTask receives this after the sheet fields above are assigned; payload itself is
        // still null at that point.
        payload = d_2(dialog, presenter, SwitchTask(18, this), 17, false)
    }

    constructor(
        useCases: List<CameraUseCase>,
        viewPort: CameraViewPort,
        effects: List<*>,
    ) {
        kind = 2
        val unspecified = StreamSpecDefaults.FRAME_RATE_RANGE_UNSPECIFIED
        this.viewPort = viewPort
        this.effects = effects
        frameRateRange = unspecified
        requiredFeatureGroup = emptySet<GroupableFeature>()
        preferredFeatureGroup = emptyList<GroupableFeature>()
        // Removes repeated use cases and keeps first-seen order, e.g. [preview, capture, preview]
        // becomes [preview, capture].
        val distinctUseCases = useCases.distinct()
        this.useCases = distinctUseCases
        attachment = CaptureOption(1)
        payload = CameraExecutors.mainThreadExecutor()
        // A per-use-case target frame rate may not coexist with a session-wide frame rate range.
        if (frameRateRange != unspecified) {
            for (useCase in distinctUseCases) {
                if (useCase.config.containsOption(UseCaseOptions.TARGET_FRAME_RATE)) {
                    throw IllegalArgumentException(
                        "Can't set target frame rate on a UseCase (by " +
                                "Preview.Builder.setTargetFrameRate() or VideoCapture.Builder." +
                                "setTargetFrameRate()) if the frame rate range has already been " +
                                "set in the SessionConfig."
                    )
                }
            }
        }
        val preferred = preferredFeatureGroup as List<GroupableFeature>
        val required = requiredFeatureGroup as Set<GroupableFeature>
        // The feature checks run only when at least one of the two groups is non-empty.
        if (required.isNotEmpty() || preferred.isNotEmpty()) {
            val requiredByFeature = required.map { it.featureType() }
            // Two required features of the same FeatureType conflict, e.g. two different dynamic
            // range values.
            for (feature in requiredByFeature.distinct()) {
                val sameFeature = required.filter { it.featureType() == feature }
                if (sameFeature.size > 1) {
                    throw IllegalArgumentException("requiredFeatures has conflicting feature values: $sameFeature")
                }
            }
            // A preferred list such as [A, B, A] has a distinct size of 2 against a size of 3, so
            // it is rejected.
            if (preferred.distinct().size != preferred.size) {
                throw IllegalArgumentException("Duplicate values in preferredFeatures($preferred)")
            }
            // Each feature may appear in only one of the two groups.
            val intersection = required.intersect(preferred)
            if (intersection.isNotEmpty()) {
                throw IllegalArgumentException(
                    "requiredFeatures and preferredFeatures have duplicate values: $intersection"
                )
            }
            for (useCase in this.useCases as List<CameraUseCase>) {
                if (UseCaseTypes.typeOf(useCase) == UseCaseType.UNDEFINED) {
                    throw IllegalArgumentException("$useCase is not supported with feature group")
                }
                // The name only builds error messages. The video check comes last because it goes
                // through a helper rather than a type test.
                val name = when {
                    useCase is PreviewUseCase -> "Preview"
                    useCase is ImageCaptureUseCase -> "ImageCapture"
                    useCase is ImageAnalysisUseCase -> "ImageAnalysis"
                    VideoCaptures.isVideoCapture(useCase) -> "VideoCapture"
                    else -> "UseCase"
                }
                // First feature type whose value was already set directly on the use case
                val conflictingFeature = FeatureType.VALUES.firstOrNull { feature ->
                    when (feature.ordinal) {
                        // Maps each FeatureType ordinal to the option that sets that feature
                        // directly on a use case. The first ordinal that matches wins.
                        0 -> useCase.config.containsOption(InputOptions.DYNAMIC_RANGE)
                        1 -> useCase.config.containsOption(UseCaseOptions.TARGET_FRAME_RATE)
                        2 -> useCase.config.containsOption(UseCaseOptions.STABILIZATION_MODE) ||
                                useCase.config.containsOption(UseCaseOptions.PREVIEW_STABILIZATION_MODE)
                        3 -> useCase.config.containsOption(ImageCaptureOptions.OUTPUT_FORMAT)
                        // Defaults to true, so an unset quality option does not count as a
                        // conflict; only an explicit false does.
                        4 -> useCase.config.retrieveOption(UseCaseOptions.IS_DEFAULT_QUALITY, true) == false
                        else -> throw ExceptionFactory(22)
                    }
                }
                // The first conflict aborts construction with a message naming the builder call to
                // remove and the group feature to use instead. For example, ordinal 1 on a Preview
                // names Preview.Builder.setTargetFrameRateRange and GroupableFeature.FPS_60.
                if (conflictingFeature != null) {
                    val apiName = when (conflictingFeature.ordinal) {
                        0 -> "$name.Builder.setDynamicRange"
                        1 -> "$name.Builder.setTargetFrameRateRange"
                        // Stabilization points video use cases to the video setter and all other
                        // use cases to the preview setter.
                        2 -> if (VideoCaptures.isVideoCapture(useCase)) {
                            "$name.Builder.setVideoStabilizationEnabled"
                        } else {
                            "$name.Builder.setPreviewStabilizationEnabled"
                        }
                        3 -> "$name.Builder.setOutputFormat"
                        4 -> "Recorder.Builder.setQualitySelector"
                        else -> throw ExceptionFactory(22)
                    }
                    val featureDesc = when (conflictingFeature.ordinal) {
                        0 -> "HDR"
                        1 -> "60 FPS"
                        2 -> "stabilization"
                        3 -> "JPEG_R output format"
                        4 -> "UHD recording quality"
                        else -> throw ExceptionFactory(22)
                    }
                    val groupFeatureName = when (conflictingFeature.ordinal) {
                        0 -> "GroupableFeature.HDR_HLG10"
                        1 -> "GroupableFeature.FPS_60"
                        2 -> "GroupableFeature.PREVIEW_STABILIZATION"
                        3 -> "GroupableFeature.IMAGE_ULTRA_HDR"
                        4 -> "GroupableFeatures.UHD_RECORDING"
                        else -> throw ExceptionFactory(22)
                    }
                    throw IllegalArgumentException(
                        "A ${conflictingFeature.name} value is set to $name despite using feature groups. " +
                            "Do not use APIs like $apiName while using feature groups. If, for " +
                            "example, $featureDesc is required, instead set " +
                            "$groupFeatureName as either a required or preferred feature."
                    )
                }
            }
        }
        // Reached only when every check above has passed.
        modal = true
    }

    /**
     * requiredFeatureGroup, useCases, attachment and payload stay null here, and mediaSource reads
     * them as the upstream factory and the optional settings.
     */
    constructor(extractorsFactory: DataFactory, subtitleParserFactory: O_2) {
        kind = 0
        viewPort = extractorsFactory
        preferredFeatureGroup = subtitleParserFactory
        // Two caches keyed by content type: effects holds the suppliers and frameRateRange holds
        // the built factories.
        effects = HashMap<Int, ValueSupplier>()
        frameRateRange = HashMap<Int, MediaSourceFactory>()
        // Passed to mediaSource as the parse-subtitles-during-extraction flag.
        modal = true
    }

    /**
     * Returns a factory already built for this content type unchanged, without reapplying the
     * settings. Otherwise it gets or creates the supplier, builds the factory, applies the
     * settings and caches it. Settings changed after the first build therefore never reach that
     * cached factory. A content type outside 0..4 throws IllegalArgumentException.
     */
    fun mediaSource(contentType: Int): MediaSourceFactory {
        val factories = frameRateRange as HashMap<Int, MediaSourceFactory>
        val cached = factories[contentType]
        if (cached != null) return cached

        val factoryHolder = effects as HashMap<Int, ValueSupplier>
        var holder = factoryHolder[contentType]
        if (holder == null) {
            val dataSource = requiredFeatureGroup as UpstreamFactory
            // 0 maps to DASH, 1 to SmoothStreaming, 2 to HLS and 3 to RTSP through a class-only
            // supplier that takes no data source; 4 builds a FactorySupplier around this object.
            holder = when (contentType) {
                0 -> FactorySupplier(
                    DashMediaSource.Factory::class.java.asSubclass(MediaSourceFactory::class.java), dataSource, 0
                )
                1 -> FactorySupplier(
                    SsMediaSource.Factory::class.java.asSubclass(MediaSourceFactory::class.java), dataSource, 1
                )
                2 -> FactorySupplier(
                    HlsMediaSource.Factory::class.java.asSubclass(MediaSourceFactory::class.java), dataSource, 2
                )
                3 -> ClassSupplier(0, RtspMediaSource.Factory::class.java.asSubclass(MediaSourceFactory::class.java))
                4 -> FactorySupplier(this, dataSource, 3)
                else -> throw IllegalArgumentException("Unrecognized contentType: $contentType")
            }
            // The supplier is stored before any factory is built, so later calls reuse it.
            factoryHolder[contentType] = holder
        }

        // Optional settings are applied only when present, while the parser factory and parse flag
        // are always passed.
        val mediaSource = holder.get() as MediaSourceFactory
        (useCases as MediaConfigFactory?)?.let { mediaSource.setCmcdConfigurationFactory(it) }
        (attachment as SessionProvider?)?.let { mediaSource.setDrmSessionManagerProvider(it) }
        (payload as ErrorPolicy?)?.let { mediaSource.setLoadErrorHandlingPolicy(it) }
        mediaSource.setSubtitleParserFactory(preferredFeatureGroup as O_2)
        mediaSource.experimentalParseSubtitlesDuringExtraction(modal)
        mediaSource.experimentalSetCodecsToParseWithinGopSampleDependencies(0)
        // The factory is cached only after the last setting returns; if building throws, the supplier
        // stays cached and the next call tries again.
        factories[contentType] = mediaSource
        return mediaSource
    }

    /**
     * When modal is true, the sheet goes from DISMISSED to PRESENTING and is shown. When modal is
     * false, it goes from PRESENTED through DISMISSING and on to DISMISSED. Calls made in any
     * other state do nothing, so repeated calls during a transition are ignored.
     */
    fun updateVisibility() {
        val dialog = viewPort as FormSheetDialog
        if (modal) {
            if ((preferredFeatureGroup as SheetState?) == SheetState.DISMISSED) {
                // The state changes before show(), so a call made while the sheet is presenting
                // cannot show it a second time.
                preferredFeatureGroup = SheetState.PRESENTING
                dialog.setOnShowListener(SheetShowListener(this))
                dialog.show()
                return
            }
        } else {
            val contentView = effects as View?
            if ((preferredFeatureGroup as SheetState?) == SheetState.PRESENTED) {
                val dismissing = SheetState.DISMISSING
                preferredFeatureGroup = dismissing
                // With no content view or an already hidden sheet, the dialog closes without animating.
                if (contentView != null && BottomSheetBehavior.from(contentView).state != BottomSheetBehavior.STATE_HIDDEN) {
                    // Whether the animation was running is read before the cancel call below,
                    // because cancel stops it.
                    val existing = attachment as AnimatorSet?
                    val wasRunning = existing != null && existing.isRunning
                    (attachment as AnimatorSet?)?.cancel()
                    val dimDispatcher = useCases as Dispatcher
                    val dimTarget = dimDispatcher.target as c_2
                    // An interrupted animation continues from where it stopped
                    val startY = if (wasRunning) contentView.translationY else 0f
                    // A fresh dismissal starts at translation 0 and dim alpha 0.3.
                    val startAlpha = if (wasRunning) (dimTarget.y as DimmingView).alpha else 0.3f
                    // With a 800-pixel-high view, a fresh run slides from 0 to 800 while the dim
                    // fades from 0.3 to 0, both over 250 ms.
                    val slideOut = ValueAnimator.ofFloat(startY, contentView.height.toFloat())
                    slideOut.addUpdateListener(TranslationListener(contentView, 1))
                    val alphaFade = ValueAnimator.ofFloat(startAlpha, 0f)
                    alphaFade.addUpdateListener(AlphaListener(dimDispatcher, 1))
                    val animatorSet = AnimatorSet()
                    animatorSet.playTogether(slideOut, alphaFade)
                    animatorSet.setDuration(250L)
                    animatorSet.addListener(DismissAnimatorListener(this, animatorSet, 1))
                    animatorSet.start()
                    // Kept so that a later dismissal can cancel this animation and continue from
                    // where it stopped.
                    attachment = animatorSet
                    return
                }
                dialog.dismiss()
                // Moves to DISMISSED only if dismiss() left the state unchanged. The recursive
                // call shows the sheet again only if modal has meanwhile become true; otherwise it
                // has no effect.
                if ((preferredFeatureGroup as SheetState?) == dismissing) {
                    preferredFeatureGroup = SheetState.DISMISSED
                    updateVisibility()
                }
            }
        }
    }

    override fun toString(): String = when (kind) {
        2 -> {
            // The identity hash in hex yields text such as SessionConfig@1a2b3c {useCases=[...],
            // ...}; kinds 0 and 1 fall back to the default Object string.
            val hex = Integer.toHexString(System.identityHashCode(this))
            "SessionConfig@$hex {useCases=${useCases as List<*>?}, frameRateRange=${frameRateRange as Range<*>?}, " +
                "requiredFeatureGroup=${requiredFeatureGroup as Set<*>?}, " +
                "preferredFeatureGroup=${preferredFeatureGroup as List<*>?}, effects=${effects as List<*>?}, " +
                "viewPort=${viewPort as CameraViewPort?}}"
        }
        else -> super.toString()
    }
}
