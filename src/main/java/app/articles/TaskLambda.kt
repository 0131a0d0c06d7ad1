/*
 * A multi-purpose callback whose variant picks the behaviour, with its four untyped fields cast to
 * that variant's types. The argument p is a per-call value such as an animation scope, a URL, an
 * output stream, a tap position or a frame time. Variants 0 and 5 step animations by consuming
 * scroll or adjusting a target, 1 and 2 handle taps on image messages and attachments, and 3
 * writes a push subscription request as JSON. Variant 4 turns a tap on text into a link target,
 * and the default variant advances a group of child animations on each frame. Every variant
 * returns Unit.
 */
package app.articles

import android.content.Context
import app.analytics.ApiClient
import app.animation.AnimationGroup
import app.animation.AnimationHelpers
import app.animation.AnimationHolder
import app.animation.AnimationScope
import app.animation.AnimationTarget
import app.animation.ChildAnimation
import app.conversation.model.CallbackStatus
import app.conversation.model.ImageAttachment
import app.conversation.model.ImageMessage
import app.conversation.model.ImageStatus
import app.conversation.ui.AttachmentState
import app.conversation.ui.ImageMessageState
import app.conversation.util.AttachmentChecks
import app.geometry.PackedOffset
import app.media.MediaViewer
import app.media.model.MediaType
import app.state.MutableValue
import app.state.ObservableValue
import app.text.AnnotatedText
import app.text.AnnotationRange
import app.text.LayoutResult
import app.text.ParagraphInfo
import app.text.ParagraphLookup
import app.textlinks.EmailLink as EmailTarget
import app.textlinks.LinkTarget
import app.textlinks.PhoneLink as PhoneTarget
import app.textlinks.PlainText as TextTarget
import app.textlinks.WebLink as UrlTarget
import com.posthog.internal.`PostHogApi$sendPushSubscription$lambda$7$$inlined$serialize$1`
import com.posthog.internal.PostHogPushSubscriptionRequest
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class TaskLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val variant: Int
) : (Any?) -> Any? {
    /**
     * Moves durationScale to the front and fixes variant 6, which selects the else branch. So callers can
     * pass arguments in this order without knowing the field layout.
     */
    constructor(
        clockOverride: MutableValue,
        lazyAnimation: AnimationGroup,
        durationScale: Ref.FloatRef,
        coroutineScope: CoroutineScope
    ) : this(
        durationScale,
        clockOverride,
        lazyAnimation,
        coroutineScope,
        6
    )

    override fun invoke(p: Any?): Any? {
        when (variant) {
            0 -> {
                val floatRef = first as Ref.FloatRef
                val consumer = second as SessionConfigType
                val scrollTarget = third as ScrollTarget
                val shouldStop = fourth as SwitchLambda
                val scope = p as AnimationScope
                // floatRef holds the part of the animated value already handed to the consumer, so
                // only the new increment is offered; with floatRef at 10 and a scope value of 25
                // the increment is 15.
                val floatValue = ((scope.value as Number).toFloat()
                        - floatRef.element)

                if (!FloatChecks.isZero(floatValue)) {
                    val consumed =

                        consumer.consumeDelta(
                            scrollTarget,
                            floatValue
                        )
                    // If the consumer takes less than it was offered, say 12 of 15, the animation
                    // is cancelled and floatRef stays at 10.
                    if (!FloatChecks.isZero(
                            floatValue
                                    - consumed
                        )
                    ) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    // Full consumption advances floatRef, for example 10 + 15 = 25, so the next
                    // frame offers only what lies beyond 25.
                    floatRef.element =
                        floatRef.element + floatValue
                }
                // The stop check runs on every frame, including frames whose increment was zero,
                // using the total applied so far.
                if ((shouldStop.invoke(floatRef.element) as Boolean)) {
                    scope.cancelAnimation()
                }
                return Unit
            }

            1 -> {
                val state = first as ImageMessageState
                val lambda = second as (Any?) -> Any?
                val viewer = third as MediaViewer
                val message = fourth as ImageMessage
                val status = state.status
                // A CallbackStatus passes the state's payload to the lambda. An ImageStatus opens
                // the message URL in the viewer with false as the third argument, whereas the
                // attachment path passes AttachmentChecks.isAnimated. Any other status does
                // nothing.
                if (status is CallbackStatus) {
                    lambda.invoke(state.payload)
                } else if (status is ImageStatus) {
                    val url = message.url
                    val `value` =

                        message.label.value
                    viewer.open(
                        url,
                        MediaType.IMAGE,
                        false,
                        io.sentry.hints.j_2.f(`value`)
                    )
                }
                return Unit
            }

            2 -> {
                val state = first as AttachmentState
                val viewer = second as MediaViewer
                val attachment = third as ImageAttachment
                val lambda1 = fourth as (Any?) -> Any?
                val url = p as String
                val status = state.status
                // CallbackStatus is excluded from the first branch, so a status that matches both
                // types takes the callback path; the opened URL comes from the call argument, not
                // from the attachment.
                if (status is ImageStatus && status !is CallbackStatus) {
                    viewer.open(
                        url,
                        MediaType.IMAGE,
                        AttachmentChecks.isAnimated(attachment),
                        io.sentry.hints.j_2.f(
                            attachment.label.value
                        )
                    )
                } else if (status is CallbackStatus) {
                    lambda1.invoke(state.payload)
                }
                return Unit
            }

            3 -> {
                val api = first as ApiClient
                val request = second as PostHogPushSubscriptionRequest
                val token = third as String?
                val url = fourth as String
                val stream = p as OutputStream
                // The logged request comes from PostHogPushSubscriptionRequest.a, which receives
                // "<redacted>" when a token is present and null otherwise; the JSON below is
                // written from the unmodified request.
                api.logRequest(
                    url,
                    PostHogPushSubscriptionRequest.a(
                        request,
                        if (token != null) "<redacted>" else null
                    )
                )
                val serializer = api.config.serializer()
                // A UTF-8 writer with an 8192-character buffer wraps the caller's stream; it is
                // never closed here, so the stream stays open for the caller.
                val writer: Writer = BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8), 8192)
                serializer.engine.toJson(
                    request,
                    `PostHogApi$sendPushSubscription$lambda$7$$inlined$serialize$1`().type,
                    writer
                )
                // Without this flush, output still held in the buffer would never reach the
                // stream, because the writer is not closed.
                writer.flush()
                return Unit
            }

            4 -> {
                val layoutProvider = first as () -> Any?
                val context = second as Context
                val text = third as AnnotatedText
                val onLinkClicked = fourth as (Any?) -> Any?
                val tapOffset = p as PackedOffset
                // A null layout result means there is no layout to hit-test, so the tap is dropped
                // without calling onLinkClicked.
                val textLayoutResult = layoutProvider.invoke() as LayoutResult?
                if (textLayoutResult != null) {
                    // The same dimension resource is subtracted from x and from y to move the tap
                    // into text coordinates; a tap at (50, 40) with a 16-pixel value becomes (34,
                    // 24).
                    val dimensionPixelSize = context.resources.getDimensionPixelSize(2131166466)
                    val dimensionPixelSize2 = context.resources.getDimensionPixelSize(2131166466)
                    // Tap position moved by the padding around the text
                    val offset = PackedOffset(
                        Float.fromBits((tapOffset.packedValue shr 32).toInt()) - dimensionPixelSize,
                        Float.fromBits((tapOffset.packedValue and 0xffffffffL).toInt()) - dimensionPixelSize2
                    ).packedValue
                    val paragraphs = textLayoutResult.paragraphs.infos
                    val yBits = (offset and 0xffffffffL).toInt()
                    // ParagraphLookup.indexForY picks the paragraph from the shifted y, and that
                    // paragraph's start index is the base for the character index.
                    val paragraphInfo =
                        paragraphs.get(ParagraphLookup.indexForY(paragraphs, Float.fromBits(yBits))) as ParagraphInfo
                    val lineEnd = paragraphInfo.endIndex
                    var index = paragraphInfo.startIndex
                    // An empty paragraph leaves index at its start. Otherwise y is made relative
                    // to the paragraph top, the Android layout finds the line at that height minus
                    // its top padding, and the horizontal offset within that line is added to the
                    // start index.
                    if (lineEnd - index != 0) {
                        val paragraph =
                            paragraphInfo.paragraph

                        val x = Float.fromBits((offset shr 32).toInt())
                        val localY = Float.fromBits(yBits) - paragraphInfo.top
                        val local = (x.toRawBits().toLong() shl 32) or
                                (localY.toRawBits().toLong() and 0xffffffffL)
                        val layout = paragraph.layout
                        val yPx = Float.fromBits((local and 0xffffffffL).toInt()).toInt()
                        val line = layout.androidLayout.getLineForVertical(yPx - layout.topPadding)
                        val xPx = Float.fromBits((local shr 32).toInt())
                        // lineOffset(line) is subtracted from x before the lookup, so x is
                        // measured from the line's own offset.
                        index += layout.androidLayout.getOffsetForHorizontal(
                            line,
                            layout.lineOffset(line) * -1 + xPx
                        )
                    }
                    // Annotations are tried at the exact character index in the order EMAIL, URL,
                    // PHONE and the first hit wins; when none matches, the whole text is sent as a
                    // plain-text target.
                    val annotationSingle =
                        text.getStringAnnotations("EMAIL", index, index).firstOrNull() as AnnotationRange?
                    val target: LinkTarget =
                        if (annotationSingle != null) {
                            EmailTarget(
                                annotationSingle
                                    .item as String

                            )
                        } else {
                            val annotationSingle2 =
                                text.getStringAnnotations("URL", index, index).firstOrNull() as AnnotationRange?
                            if (annotationSingle2 != null) {
                                UrlTarget(
                                    annotationSingle2
                                        .item as String

                                )
                            } else {
                                val annotationSingle3 =
                                    text.getStringAnnotations("PHONE", index, index).firstOrNull() as AnnotationRange?
                                if (annotationSingle3 != null) {
                                    PhoneTarget(
                                        annotationSingle3
                                            .item as String

                                    )
                                } else {
                                    TextTarget(
                                        text.text
                                    )
                                }
                            }
                        }
                    // onLinkClicked runs once for every tap that has a layout, even when no link
                    // annotation matched.
                    onLinkClicked.invoke(target)
                }
                return Unit
            }

            5 -> {
                val target = first as AnimationTarget
                val holder = second as AnimationHolder
                val lambda = third as ((Any?) -> Any?)?
                val booleanRef = fourth as Ref.BooleanRef
                val scope = p as AnimationScope
                // syncState runs before the check, so target.state reflects the scope when the
                // scope value is compared with adjustValue.
                AnimationHelpers.syncState(scope, target.state)
                val valueState = scope

                val adjusted = AnimationTarget.adjustValue(target, valueState.value)
                // When adjustValue changes the value, both target states receive it, the callback
                // runs, the animation is cancelled and booleanRef records the change. Otherwise
                // only the callback runs.
                if (adjusted != valueState.value) {
                    target.state.targetState.value = adjusted
                    holder.targetState.value = adjusted
                    lambda?.invoke(target)
                    scope.cancelAnimation()
                    booleanRef.element = true
                } else {
                    lambda?.invoke(target)
                }
                return Unit
            }

            else -> {
                val durationScale = first as Ref.FloatRef
                val clockOverride = second as MutableValue
                val lazyAnimation = third as AnimationGroup
                val coroutineScope = fourth as CoroutineScope
                // p is the frame time. When clockOverride holds a value, that value drives
                // playback, but a restart still takes p as the new start time.
                val currentTime = (p as Number).toLong()
                val override = clockOverride.value as ObservableValue?
                val frameTime = if (override == null) currentTime else (override.value as Number).toLong()
                val startTime = lazyAnimation.startTime
                val animations = lazyAnimation.animations
                // Long.MIN_VALUE means the group has no start time yet. A changed duration scale
                // also restarts the group, marking every child for restart and storing the new
                // scale.
                if (startTime == Long.MIN_VALUE ||
                    durationScale.element != AnimationHelpers.durationScale(coroutineScope.coroutineContext)
                ) {
                    lazyAnimation.startTime = currentTime
                    val elements = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (elements[index] as ChildAnimation).needsRestart = true
                    }
                    durationScale.element = AnimationHelpers.durationScale(coroutineScope.coroutineContext)
                }
                val scale = durationScale.element
                // A zero scale skips time entirely: each child jumps to its target value and stays
                // marked for restart, and isRunning is left untouched.
                if (scale == 0.0f) {
                    val elements2 = animations.content
                    val size2 = animations.size
                    var i = 0
                    while (i < size2) {
                        val deferredAnimation2 = elements2[i] as ChildAnimation

                        deferredAnimation2.valueState.value =
                            deferredAnimation2.animation.targetValue
                        deferredAnimation2.needsRestart = true
                        i++
                    }
                } else {
                    // Elapsed time is divided by the scale; with frameTime 3,000,000, startTime
                    // 1,000,000 and scale 2, scaledTime is 1,000,000.
                    val scaledTime = ((frameTime - lazyAnimation.startTime) / scale).toLong()
                    val elements3 = animations.content
                    val size3 = animations.size
                    var i2 = 0
                    var allFinished = true
                    while (i2 < size3) {
                        val targetAnimation = elements3[i2] as ChildAnimation
                        if (!targetAnimation.finished) {
                            // visibility.isPending is cleared only for children that are still
                            // unfinished when this frame starts.
                            targetAnimation.visibility.isPending.value = false
                            // A restarting child takes the current scaledTime as its start offset,
                            // so its playTime is zero on this frame.
                            if (targetAnimation.needsRestart) {
                                targetAnimation.needsRestart = false
                                targetAnimation.startOffset = scaledTime
                            }
                            val playTime = scaledTime - targetAnimation.startOffset

                            targetAnimation.valueState.value =

                                targetAnimation.animation.getValueFromNanos(playTime)
                            targetAnimation.finished =
                                targetAnimation.animation.isFinishedFromNanos(playTime)
                        }
                        // allFinished stays true only if every child, including those already finished, has
                        // finished.
                        if (!targetAnimation.finished) {
                            allFinished = false
                        }
                        i2++
                    }
                    // isRunning stays true while any child is unfinished and becomes false once
                    // all of them are.
                    lazyAnimation.isRunning.value = !allFinished
                }
                return Unit
            }
        }
    }


}
