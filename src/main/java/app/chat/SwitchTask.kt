/*
 * Runs one of a fixed set of small deferred actions against a single untyped target, where the
 * integer kind picks the branch and that branch casts the target to the type it needs. Most
 * branches make one call or set one field. Three branches are complete decoders: a bitmap decoder
 * with EXIF orientation, subsampling and density scaling; an animated GIF decoder that builds a
 * movie drawable; and an SVG rasterizer that can apply an extra stylesheet. Branches that produce
 * a value return it directly, and the others fall through to Unit. Because kind and target are
 * fixed at construction, the target must be of the type the chosen branch casts to.
 */
package app.chat

import activity.BackPressActivity
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.util.Log
import android.view.Menu
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.miraren.core.database.h_2
import attachment.AttachmentCell
import attachment.AttachmentView
import cache.CachedValue
import camera.CameraFactory
import cleanup.Cleaner
import coil.compose.AsyncImagePainter
import com.facebook.react.bridge.ReactContext
import compose.ComposeHost
import compose.ComposeSheet
import compose.DismissHolder
import compose.SheetResult
import config.ConfigWrapper
import connection.ProviderHolder
import connection.ViewAction
import css.RuleSet
import decode.DecodeRequest
import decode.DecodeResult
import decode.DrawPaints
import decode.ErrorTrackingStream
import decode.ExifInputStream
import decode.ExifOrientation
import decode.MimeTypes
import decode.ScaledSource
import decode.SourceInputStream
import decode.SourceRequest
import detach.Detachable
import dimension.toPx
import executors.ExecutorProvider
import exif.ExifReader
import formsheet.SheetState
import gif.MovieDrawable
import guide.GuideArticleViewer
import guide.ViewerEvent
import header.HeaderScreen
import ids.IdParts
import ids.PackedId
import app.miraren.imageviewer.ImageViewerView
import io.PeekableSources
import io.SourceStreamAdapter
import java.util.ArrayList
import java.util.Stack
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import menu.MenuClickListener
import mode.ModeProvider
import network.ConversationBinder
import numbers.ceilToInt
import numbers.roundToInt
import request.ImageRequest
import result.ResultProvider
import selection.SelectableView
import session.SessionHolder
import shared.CallbackPair
import app.session.SessionConfig
import size.Size
import sizing.computeSize
import svg.SvgDocument
import taskdispatch.TaskDispatcherTask
import vector.CssParser
import vector.CssRule
import vector.CssScanner
import vector.Lengths
import vector.RenderState
import vector.StyleDefaults
import vector.SvgRenderer
import vector.SvgRoot
import vector.Viewport
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.conversation.textcell.TextCellView

/**
 * Runs one of several small deferred actions, chosen by [kind], against [target].
 */
class SwitchTask(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    /**
     * Each branch either returns its own result or falls through to the final return of Unit, so
     * callers get null, a value or Unit depending on kind.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Looks up the ConnectivityManager system service through the binder's context and
            // returns it to the caller.
            0 -> return (target as ConversationBinder).context.getSystemService(ConnectivityManager::class.java)
            1 -> (target as GuideArticleViewer).guideArticleViewerViewModel.onEvent(ViewerEvent.CLOSE)
            2 -> (target as TaskDispatcherTask).run()
            3 -> (target as ImageViewerView).state.onBackPressed.invoke()
            4 -> return (target as AsyncImagePainter).request as ImageRequest
            5 -> return (target as ResultProvider).resolve().value
            // Decodes the source in two BitmapFactory passes: a bounds-only pass that fills
            // outWidth, outHeight, outMimeType and outConfig, then the real decode using options
            // derived from those values and the request.
            6 -> return (target as DecodeRequest).run {
                val options = BitmapFactory.Options()
                val errors = request
                val closeable = source.run { source() }
                // Any error the decode reads hit is checked on this wrapper after each pass,
                // because BitmapFactory itself reports a failed decode only as a null bitmap.
                val asyncRequest = ErrorTrackingStream(closeable, 0)

                val sources = PeekableSources.wrap(asyncRequest)

                // The bounds pass and the EXIF read both go through peek(); only the final decode
                // reads the wrapped source directly.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(SourceStreamAdapter(sources.peek(), 1), null, options)
                // Rethrows a read error from the bounds pass before any option is derived from
                // possibly incomplete bounds.
                asyncRequest.error?.let { throw it }
                options.inJustDecodeBounds = false

                val detected = DrawPaints.paint
                val mimeType = options.outMimeType

                // Policy 0 never reads EXIF data, policy 1 only for MIME types that carry it.
                val policy = scale.ordinal
                // Orientation comes out as NONE for policy 0 and for policy 1 with an unknown or
                // non-EXIF MIME type. For example, policy 1 with "image/png" skips EXIF when that
                // type is not in EXIF_TYPES.
                val exif = if (policy == 0 || policy == 1 && (mimeType == null || mimeType !in MimeTypes.EXIF_TYPES)) {
                    ExifOrientation.NONE
                } else {
                    // Only policies 1 and 2 reach the EXIF read; any other ordinal throws.
                    if (policy != 1 && policy != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                    val exifReader = ExifReader(ExifInputStream(SourceStreamAdapter(sources.peek(), 1), 0))
                    // A missing Orientation tag defaults to 1, the standard EXIF value for an
                    // image that needs no transform.
                    val orientation = exifReader.getAttributeInt("Orientation", 1)
                    // These four EXIF orientation values are the ones that include a mirror, so
                    // they need a horizontal flip in addition to any rotation.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    ExifOrientation(exifReader.rotationDegrees, isFlipped)
                }
                val rotation = exif.rotation
                val flipped = exif.flipped

                // Checked again because the EXIF read may have failed while reading the source.
                asyncRequest.error?.let { throw it }

                options.inMutable = false
                val colorSpace = errors.colorSpace
                val context2 = errors.context
                val size = errors.size
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = errors.premultipliedAlpha

                var config: Bitmap.Config? = errors.config
                // A rotated or flipped image is later drawn through a Canvas into a new bitmap, so
                // a missing or HARDWARE config is replaced by a software ARGB_8888 config.
                if ((flipped || rotation > 0) &&
                    (config == null || config == Bitmap.Config.HARDWARE)
                ) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is chosen only when the request allows it, the config is ARGB_8888 and
                // the source is JPEG.
                if (errors.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose natural config is RGBA_F16 keeps that precision unless a HARDWARE
                // bitmap was requested.
                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                val originalKey = source.metadata

                // An original-size decode of a ScaledSource relies on BitmapFactory density
                // scaling from the source density to the display density and does no subsampling.
                if (originalKey is ScaledSource && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = originalKey.density
                    options.inTargetDensity =
                        context2.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // If the bounds pass could not read a size, the image is decoded unscaled
                    // rather than dividing by zero-sized bounds.
                    if (outWidth <= 0 || outHeight <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        // Width and height swap for 90 and 270 degrees, so sizes are compared in
                        // the orientation the image will have after rotation.
                        val srcWidth = if (rotation == 90 || rotation == 270) {
                            outHeight
                        } else {
                            outWidth
                        }
                        val srcHeight = if (rotation == 90 || rotation == 270) {
                            outWidth
                        } else {
                            outHeight
                        }

                        val scale = errors.scale
                        // With Size.ORIGINAL the target equals the oriented source size, so both
                        // ratios below are 1 and no sampling happens.
                        val dstWidth = if (size == Size.ORIGINAL) srcWidth else computeSize(size.width, scale)
                        val dstHeight = if (size == Size.ORIGINAL) srcHeight else computeSize(size.height, scale)

                        // Integer division truncates. A 4000x3000 source with a 1000x1000 target
                        // gives ratios 4 and 3.
                        val widthPercent = srcWidth / dstWidth
                        val heightPercent = srcHeight / dstHeight

                        // Sample sizes are powers of two. With ratios 4 and 3 the highest one bits
                        // are 4 and 2, so ordinal 0 takes 2 and ordinal 1 takes 4, and a result
                        // below 1 is raised to 1.
                        val sampleSize = when (scale.ordinal) {
                            0 -> widthPercent.takeHighestOneBit().coerceAtMost(heightPercent.takeHighestOneBit())
                            1 -> widthPercent.takeHighestOneBit().coerceAtLeast(heightPercent.takeHighestOneBit())
                            else -> throw NoWhenBranchMatchedException()
                        }.coerceAtLeast(1)
                        options.inSampleSize = sampleSize

                        // Computes the residual scale after sampling. With sample 2, widthScale is
                        // 1000/2000 = 0.5 and heightScale is 1000/1500 ≈ 0.667, so ordinal 0 takes
                        // 0.667. With sample 4 the scales are 1.0 and 1.333, and ordinal 1 takes
                        // 1.0. allowInexactSize caps any upscale at 1.0.
                        val widthScale = dstWidth / (srcWidth / sampleSize.toDouble())
                        val heightScale = dstHeight / (srcHeight / sampleSize.toDouble())
                        val multiplier = when (scale.ordinal) {
                            0 -> widthScale.coerceAtLeast(heightScale)
                            1 -> widthScale.coerceAtMost(heightScale)
                            else -> throw NoWhenBranchMatchedException()
                        }.let { if (errors.allowInexactSize && it > 1.0) 1.0 else it }
                        // A multiplier of exactly 1.0 leaves density scaling off; the example with
                        // sample 4 under ordinal 1 decodes at 1000x750 with inScaled false.
                        options.inScaled = multiplier != 1.0
                        if (options.inScaled) {
                            // BitmapFactory scales by inTargetDensity / inDensity, so one side is
                            // set to Int.MAX_VALUE and the other to MAX divided or multiplied by
                            // the multiplier. For 0.667, inTargetDensity ≈ 0.667 × MAX and the
                            // ratio is about 0.667.
                            if (multiplier > 1) {
                                options.inDensity = (Int.MAX_VALUE / multiplier).ceilToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).ceilToInt()
                            }
                        }
                    }
                }

                // The real decode consumes and closes the wrapped source through use.
                var bitmap = sources.use { BitmapFactory.decodeStream(SourceStreamAdapter(it, 1), null, options) }
                asyncRequest.error?.let { throw it }
                // A null bitmap without a recorded stream error means the bytes were not a
                // decodable image.
                bitmap = bitmap ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                // The bitmap's density is set to the display density so that a BitmapDrawable does
                // not rescale it again for the screen.
                bitmap.density = context2.resources.displayMetrics.densityDpi

                // The flip is applied before the rotation, both about the bitmap centre, matching
                // the order in which EXIF describes mirrored orientations.
                if (flipped || rotation > 0) {
                    val matrix = Matrix()
                    val cx = bitmap.width / 2f
                    val cy = bitmap.height / 2f
                    if (flipped) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), cx, cy)
                    }

                    // Rotating about the centre can move the image off the origin. For a 200x100
                    // bitmap turned 90 degrees, the mapped rect is left 50, top -50, right 150,
                    // bottom 150, so translating by (-50, 50) fits it into a 100x200 target.
                    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }

                    // The target bitmap swaps width and height for quarter turns; a null source
                    // config falls back to ARGB_8888.
                    val flippedBitmap = if (rotation == 90 || rotation == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(flippedBitmap).drawBitmap(bitmap, matrix, DrawPaints.paint)
                    // The untransformed bitmap is recycled as soon as it has been drawn, since
                    // only the transformed copy is returned.
                    bitmap.recycle()

                    bitmap = flippedBitmap
                }

                // The flag is true when the result was subsampled or density-scaled, i.e. not
                // decoded at the source's own size.
                DecodeResult(
                    BitmapDrawable(context2.resources, bitmap),
                    options.inSampleSize > 1 || options.inScaled,
                )
            }
            // Decodes an animated GIF with Movie and wraps it in a MovieDrawable, configured from
            // the request's options and parameters.
            7 -> return (target as SourceRequest).run {
                val closeable = source.run { source() }
                val buffered = PeekableSources.wrap(SourceInputStream(closeable))
                // The whole stream is read and closed inside use before the result is checked.
                val image = buffered.use { Movie.decodeStream(it.inputStream()) }

                // A null Movie or one with a non-positive size is treated as a failed decode.
                if (image == null || image.width() <= 0 || image.height() <= 0) {
                    throw IllegalStateException("Failed to decode GIF.")
                }

                // An opaque GIF can use RGB_565 when allowed; otherwise HARDWARE is swapped for
                // ARGB_8888, and any other config passes through unchanged.
                val config = if (image.isOpaque && options.allowRgb565) {
                    Bitmap.Config.RGB_565
                } else {
                    options.config.let { if (it == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else it }
                }
                val scale = options.scale
                val parameters = options.parameters
                val drawable = MovieDrawable(image, config, scale).apply {
                    // A missing repeat count means -1. Any value below -1 is rejected, so -1 is
                    // the smallest accepted count.
                    val count = parameters.value<Any>("coil#repeat_count") as Int? ?: -1
                    if (count < -1) {
                        throw IllegalArgumentException("Invalid repeatCount: $count")
                    }
                    setRepeatCount(count)

                    // Start and end callbacks are optional; a callback pair is registered only
                    // when at least one of them is present.
                    val onStart = parameters.value<Any>("coil#animation_start_callback") as (() -> Unit)?
                    val onEnd = parameters.value<Any>("coil#animation_end_callback") as (() -> Unit)?
                    if (onStart != null || onEnd != null) {
                        registerAnimationCallback(CallbackPair(1, onStart, onEnd))
                    }

                    if (parameters.value<Any>("coil#animated_transformation") != null) {
                        throw ClassCastException()
                    }

                    // The drawable is redrawn once after all settings have been applied.
                    setAnimatedTransformation(null)
                    invalidateSelf()
                }
                // The flag is false because the movie is drawn at its own size scaled by the
                // request's scale, not sampled.
                DecodeResult(drawable, false)
            }
            // Parses the SVG, computes a raster size from its viewBox or document size and the
            // requested size, then renders it onto a new bitmap.
            8 -> return (target as SourceRequest).run {
                val closeable = source.run { source() }
                val reader =
                    closeable.use { SvgDocument.parse(it.inputStream()) }
                // A document without a root element is rejected before any size is computed.
                val root = reader.root as SvgRoot?
                val bridge = reader.stylesheet as RuleSet?
                if (root == null) {
                    throw IllegalArgumentException("SVG document is empty")
                }

                val viewBox = root.viewBox
                // A viewBox, when present, defines the layout size; otherwise the document's own
                // width and height are used.
                val bounds = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.minX, viewBox.minY, viewBox.maxX(), viewBox.maxY())
                }
                val layoutWidth: Float
                val layoutHeight: Float
                if (bounds != null) {
                    layoutWidth = bounds.width()
                    layoutHeight = bounds.height()
                } else {
                    if ((reader.root as SvgRoot?) == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    layoutWidth = reader.documentSize().width
                    if ((reader.root as SvgRoot?) == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    layoutHeight = reader.documentSize().height
                }

                val scale = options.scale
                val targetSize = options.size
                // For an original-size request, non-positive layout sizes fall back to 512 pixels
                // per side.
                val dimensions = if (targetSize == Size.ORIGINAL) {
                    Pair(
                        if (layoutWidth > 0) layoutWidth else 512f,
                        if (layoutHeight > 0) layoutHeight else 512f,
                    )
                } else {
                    Pair(targetSize.width.toPx(scale), targetSize.height.toPx(scale))
                }
                val dstWidth = dimensions.first
                val dstHeight = dimensions.second

                val scaledWidth: Int
                val scaledHeight: Int
                // Preserves the aspect ratio. A 100x50 layout with a 300x300 target gives scales 3
                // and 6, so ordinal 0 takes 6 (600x300) and ordinal 1 takes 3 (300x150). Without a
                // positive layout size, the target size is rounded and used as is.
                if (layoutWidth > 0 && layoutHeight > 0) {
                    val widthScale = dstWidth / layoutWidth
                    val heightScale = dstHeight / layoutHeight
                    val scale = when (options.scale.ordinal) {
                        0 -> widthScale.coerceAtLeast(heightScale)
                        1 -> widthScale.coerceAtMost(heightScale)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    scaledWidth = (scale * layoutWidth).toInt()
                    scaledHeight = (scale * layoutHeight).toInt()
                } else {
                    scaledWidth = dstWidth.roundToInt()
                    scaledHeight = dstHeight.roundToInt()
                }

                // Without a viewBox, one matching the layout size is set so the renderer maps the
                // content onto the whole raster.
                if (bounds == null && layoutWidth > 0 && layoutHeight > 0) {
                    ((reader.root as SvgRoot?) ?: throw IllegalArgumentException("SVG document is empty")).viewBox =
                        Viewport(0f, 0f, layoutWidth, layoutHeight)
                }

                ((reader.root as SvgRoot?) ?: throw IllegalArgumentException("SVG document is empty")).width = Lengths.parse("100%")
                ((reader.root as SvgRoot?) ?: throw IllegalArgumentException("SVG document is empty")).height = Lengths.parse("100%")

                // A HARDWARE config cannot be drawn into by a Canvas, so ARGB_8888 is used
                // instead.
                val config =
                    options.config.takeIf { it != Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888

                val raster = Bitmap.createBitmap(scaledWidth, scaledHeight, config)
                // An optional extra stylesheet passed as a string parameter is parsed into the
                // render options before drawing.
                val css = options.parameters.value<Any>("coil#css") as String?
                var renderOptions: h_2?
                if (css != null) {
                    renderOptions = h_2(5)
                    val parser = CssParser(2)
                    val scanner = CssScanner(css)
                    scanner.prepare()
                    renderOptions.y = parser.parse(scanner)
                } else {
                    renderOptions = null
                }
                val canvas = Canvas(raster)
                // Render options are created even without CSS, so the viewport default below
                // always has an object to set.
                if (renderOptions == null) {
                    renderOptions = h_2(5)
                }
                // The default viewport is the full canvas.
                if ((renderOptions.X as Viewport?) == null) {
                    renderOptions.X = Viewport(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
                }

                val renderer = SvgRenderer()
                renderer.canvas = canvas
                renderer.document = reader
                // The root is read again here; a missing root only logs a warning, and an empty
                // raster is still returned.
                val document = reader.root as SvgRoot?
                if (document == null) {
                    Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
                } else {
                    val documentViewBox = document.viewBox
                    val aspectRatio = document.preserveAspectRatio
                    val cssRules = renderOptions.y as RuleSet?
                    val hasCssRules = if (cssRules != null) {
                        ((cssRules.rules as ArrayList<*>?)?.size ?: 0) > 0
                    } else {
                        false
                    }
                    // Extra CSS rules are merged into the document's stylesheet only when at least
                    // one was parsed.
                    if (hasCssRules) {
                        bridge!!.addAll(renderOptions.y as RuleSet?)
                    }

                    // The renderer's state and stacks are set up before beginRender. A copy of the
                    // initial state is pushed, so the default style can be restored while
                    // rendering.
                    renderer.state = RenderState()
                    renderer.stateStack = Stack<Any?>()
                    renderer.applyStyle(renderer.state as RenderState, StyleDefaults.create())
                    val state = renderer.state as RenderState
                    state.viewPort = null
                    state.spacePreserve = false
                    (renderer.stateStack as Stack<Any?>).push(RenderState(state))
                    renderer.matrixStack = Stack<Any?>()
                    renderer.parentStack = Stack<Any?>()
                    val spacePreserve = document.spacePreserve
                    if (spacePreserve != null) {
                        (renderer.state as RenderState).spacePreserve = spacePreserve
                    }
                    renderer.beginRender()

                    // The viewport is copied so that resolving lengths does not change the render
                    // options' viewport.
                    val viewport = Viewport(renderOptions.X as Viewport)
                    val widthLength = document.width
                    if (widthLength != null) {
                        // Width and height were set to 100% above, so they resolve to the full
                        // viewport size.
                        viewport.width = widthLength.resolve(renderer, viewport.width)
                    }
                    val heightLength = document.height
                    if (heightLength != null) {
                        viewport.height = heightLength.resolve(renderer, viewport.height)
                    }
                    renderer.renderRoot(document, viewport, documentViewBox, aspectRatio)
                    renderer.endRender()

                    val appliedRules = renderOptions.y as RuleSet?
                    val hadCssRules = if (appliedRules != null) {
                        ((appliedRules.rules as ArrayList<*>?)?.size ?: 0) > 0
                    } else {
                        false
                    }
                    // Drop the rules that came from the extra stylesheet again.
                    if (hadCssRules) {
                        val rules = bridge!!.rules as ArrayList<*>?
                        if (rules != null) {
                            val iterator = rules.iterator()
                            while (iterator.hasNext()) {
                                if ((iterator.next() as CssRule).origin == 2) {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                // The flag is always true for SVG output.
                DecodeResult(
                    BitmapDrawable(options.context.resources, raster),
                    true,
                )
            }
            // Marks the message log as having shown its latest entry; nothing is returned.
            9 -> (target as MessageLogView).hasSeenLatest = true
            10 -> return (target as CameraFactory).provider.get()
            // True when the session is enabled and either nothing is pending, or the pending work
            // is neither completed nor cancelled, or it may be retried while its owner is enabled.
            // A null pending counts as true because null != false.
            11 -> return (target as SessionHolder).session.run {
                flags.enabled && (pending?.run {
                    !completed.get() && !cancelled || (retry && owner.flags.enabled)
                } != false)
            }
            // Disables the builder obtained from the source before wrapping it, so the returned
            // wrapper holds a disabled builder.
            12 -> return (target as ProviderHolder).builderSource.get().run { enabled = false; ConfigWrapper(this) }
            13 -> (target as SelectableView).run {
                val onSelect = callback.onSelect
                // Does nothing without an onSelect callback. Otherwise it passes both halves of
                // the data pair, then marks the view selected and dispatches the action.
                if (onSelect != null) {
                    val data = callback.data
                    onSelect.invoke(data.first, data.second)
                    isSelected = true
                    dispatch(ViewAction(16))
                }
            }
            14 -> return (target as ExecutorProvider).invoke() as Executor
            // Builds a popup with one item per option, all under the same item id, and routes
            // clicks to a listener bound to this view. With null options an empty popup is still
            // shown.
            15 -> (target as TextCellView).let {
                val options = it.rendering.g.d
                val popup = PopupMenu(it.context, it)
                options?.forEach { option ->
                    popup.menu.add(Menu.NONE, 2131362655, Menu.NONE, option.title)
                }
                popup.setOnMenuItemClickListener(MenuClickListener(it))
                popup.show()
            }
            16 -> return target as CachedValue<Any?, Any?>
            // Packs two 32-bit values into one Long. Masking low stops a negative value from
            // sign-extending over the high half; high 1 with low -1 gives 0x1FFFFFFFF.
            17 -> return (target as IdParts).run { PackedId(high.toLong() shl 32 or (low.toLong() and 0xFFFFFFFFL)) }
            // Skipped while the sheet is dismissing or dismissed. Otherwise it runs the stored
            // function, clears modal and then updates visibility.
            18 -> (target as SessionConfig).takeIf { it.preferredFeatureGroup != SheetState.DISMISSING && it.preferredFeatureGroup != SheetState.DISMISSED }?.run {
                (requiredFeatureGroup as () -> Any?).invoke()
                modal = false
                updateVisibility()
            }
            19 -> return (target as AttachmentView).run {
                // The listener is cleared before the cleanup calls, so no callback fires while
                // they run; the branch then returns true.
                listener = null

                Cleaner.detachListeners(this)
                Cleaner.clearCallbacks(this)
                Cleaner.releaseResources(this)
                true
            }
            // Same teardown sequence as the AttachmentView branch, applied to a cell.
            20 -> return (target as AttachmentCell).run {
                listener = null

                Cleaner.detachListeners(this)
                Cleaner.clearCallbacks(this)
                Cleaner.releaseResources(this)
                true
            }
            21 -> return (target as ConversationsListView).findViewById<RecyclerView>(2131362574)
            22 -> return (target as Callable<Any>).call()
            23 -> (target as Runnable).run()
            24 -> {
                // Back navigation happens only when the content's context is a ReactContext whose
                // current activity is a BackPressActivity; otherwise nothing happens.
                val host = (target as HeaderScreen).content.context as? ReactContext
                val activity: Activity? = host?.currentActivity
                when (activity) {
                    is BackPressActivity -> {
                        val dispatcher = activity.onBackPressedDispatcher
                        if (dispatcher != null) {
                            dispatcher.onBackPressed()
                        }
                    }
                    else -> null
                }
            }
            // Maps the mode's ordinal 0 to 4 onto the same integers, and any other ordinal throws.
            25 -> return when ((target as ModeProvider).mode().ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> throw NoWhenBranchMatchedException()
            }
            // Only releases resources, without the listener and callback teardown of the
            // attachment branches.
            26 -> Cleaner.releaseResources(target as Detachable)
            27 -> (target as ComposeSheet).onDismissRequest()
            28 -> return (target as ComposeHost).content
            else -> return (target as DismissHolder).run {
                if (continuation.isActive) continuation.resumeWith(Result.success(SheetResult.Dismissed))
            }.let { true }
        }
        // Reached only by branches that do not return their own value.
        return Unit
    }
}
