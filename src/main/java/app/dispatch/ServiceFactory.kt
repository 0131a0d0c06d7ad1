/*
 * Builds one value on each call to invoke and picks it by the integer kind fixed at construction,
 * so a single class can serve as a zero-argument factory for many unrelated objects. Kinds 0 and 1
 * put together lists of capture profiles from an image format, resolution sizes and stream
 * options. Several kinds return serializers or descriptors, kinds 19 and 20 return maps from key
 * codes to names, and the rest return single objects, constants or null. Some branches first read
 * a static member and discard it, so its owning class is loaded before the value is built. invoke
 * keeps nothing in the instance between calls, so repeated calls do not affect each other.
 */
package app.dispatch

import app.camera.session.SessionHolder
import app.conversation.model.ConversationStatus
import app.focus.FocusConstants
import app.focus.FocusEntry
import app.focus.FocusLocals
import app.focus.FocusState
import base.EmptyValue
import base.ModuleEntry
import capture.ImageFormat
import capture.ProfileBuilder
import capture.ResolutionSize
import capture.StreamOptions
import codec.ElementCodec
import com.bumptech.glide.f_2
import com.facebook.imageutils.BitmapUtil
import com.facebook.react.bridge.ModuleSpec
import com.microblink.blinkid.ux.theme.BlinkIdSdkStrings
import com.microblink.blinkid.ux.theme.BlinkIdStringsKt
import com.microblink.blinkid.ux.theme.ColorsKt
import com.microblink.blinkid.ux.theme.StringsKt
import com.microblink.blinkid.ux.theme.TypeKt
import config.FlowUtils
import descriptor.ListDescriptor
import descriptor.ResourceDescriptor
import entry.EntryCodec
import geometry.Position
import graphics.SizeSpec
import messaging.FayeMessageType
import net.ContentType
import net.RequestClient
import viewproviders.ViewManagerProvider
import replay.ReplayController
import serial.CollectionCodec
import serial.EnumDescriptors
import serial.IntCodec
import serial.PairMapSerializer
import serial.StringCodec
import text.ContentTypes
import threads.NamedThreadFactory
import ui.LocalDefaults
import util.MapUtils
import zendesk.ui.android.conversation.header.ConversationHeaderView
import java.util.Date
import java.util.concurrent.Executors

/**
 * Creates the value selected by [kind].
 */
class ServiceFactory(val kind: Int) : Function0<Any?> {

    /**
     * The controller passed in is neither stored nor read. The object is fixed to kind 22, so
     * invoking it yields the single-thread scheduled executor.
     */
    constructor(controller: ReplayController) : this(22)

    /**
     * Any kind outside 0 through 28, negatives included, reaches the else branch rather than
     * failing. Branches that call a constructor build a new object on every call; for example,
     * kind 12 returns a Date for the moment of that call each time.
     */
    override fun invoke(): Any? {
        // This is declared outside the when so that kind 26 can assign it inside its try and still
        // return it after the catch. No other branch reads or writes it.
        var contentType: ContentType? = null
        when (kind) {
            0 -> {
                // Bare field reads below keep the owning classes initialized.
                SurfaceCombinations.cache
                val list = ArrayList<Any?>()
                // The first builder holds one stream: the PRIV format at S1080P_16_9 with the
                // default stream options.
                val imageCaptureProfileBuilder = ProfileBuilder()

                val format = ImageFormat.PRIV
                val resolutionSize = ResolutionSize.S1080P_16_9
                val encoderB = StreamOptions.DEFAULT
                imageCaptureProfileBuilder.add(FlowUtils.createFormat(format, resolutionSize, encoderB))
                list.add(imageCaptureProfileBuilder)
                // The second single-stream entry uses the same format and options, but at
                // S720P_16_9.
                val imageCaptureProfileBuilder2 = ProfileBuilder()
                val singleResolutionSize = ResolutionSize.S720P_16_9
                imageCaptureProfileBuilder2.add(
                    FlowUtils.createFormat(
                        format,
                        singleResolutionSize,
                        encoderB
                    )
                )
                list.add(imageCaptureProfileBuilder2)

                val singleResolution3 = ResolutionSize.MAXIMUM_16_9
                // Each pairs call adds its whole result in order. The list ends up as the two
                // single-stream builders followed by the results of nine pair calls. The 1080p
                // 16:9 group pairs that size with MAXIMUM_16_9, UHD, S1440P_16_9 and itself.
                list.addAll(SurfaceCombinations.pairs(resolutionSize, singleResolution3))
                val singleResolution4 = ResolutionSize.UHD
                list.addAll(SurfaceCombinations.pairs(resolutionSize, singleResolution4))
                list.addAll(SurfaceCombinations.pairs(resolutionSize, ResolutionSize.S1440P_16_9))
                list.addAll(SurfaceCombinations.pairs(resolutionSize, resolutionSize))
                // The 720p group pairs 720p with MAXIMUM_16_9, UHD and 1080p 16:9. Unlike the
                // 1080p group, 720p is never paired with itself.
                list.addAll(SurfaceCombinations.pairs(singleResolutionSize, singleResolution3))
                list.addAll(SurfaceCombinations.pairs(singleResolutionSize, singleResolution4))
                list.addAll(
                    SurfaceCombinations.pairs(
                        singleResolutionSize,
                        resolutionSize
                    )
                )
                // The 4:3 group pairs each of X_VGA and S1080P_4_3 with MAXIMUM_4_3, and only with
                // that size.
                val xVga = ResolutionSize.X_VGA
                val maximum43 = ResolutionSize.MAXIMUM_4_3
                list.addAll(SurfaceCombinations.pairs(xVga, maximum43))
                list.addAll(SurfaceCombinations.pairs(ResolutionSize.S1080P_4_3, maximum43))
                return list
            }
            1 -> {
                val list = ArrayList<Any?>()
                val imageCaptureProfileBuilder = ProfileBuilder()

                val format = ImageFormat.PRIV
                val size = ResolutionSize.S1080P_16_9
                val encoderB = StreamOptions.DEFAULT
                // All streams in kind 1 share the PRIV format, the 1080p 16:9 base size and the
                // default options, unless a size or format is named explicitly.
                MiscUtils.s(
                    imageCaptureProfileBuilder,
                    FlowUtils.createFormat(
                        format,
                        size,
                        encoderB
                    ),
                    format,
                    size,
                    encoderB
                )
                // The first builder and the list are both handed to MiscUtils.g, and its return
                // value is the builder filled next.
                val imageCaptureProfileBuilder2 = MiscUtils.g(
                    list,
                    imageCaptureProfileBuilder
                )
                // This builder ends with two PRIV streams: 1080p 16:9 and 1440p 16:9.
                imageCaptureProfileBuilder2.add(FlowUtils.createFormat(format, size, encoderB))
                imageCaptureProfileBuilder2.add(FlowUtils.createFormat(format, ResolutionSize.S1440P_16_9, encoderB))
                list.add(imageCaptureProfileBuilder2)

                // This builder pairs the base 1080p 16:9 stream with a UHD stream.
                val uhdProfileBuilder = ProfileBuilder()
                uhdProfileBuilder.add(FlowUtils.createFormat(format, size, encoderB))
                uhdProfileBuilder.add(FlowUtils.createFormat(
                    format,
                    ResolutionSize.UHD,
                    encoderB
                ))
                list.add(uhdProfileBuilder)
                // Despite its name, this builder starts with the PRIV 1080p stream. The YUV 1080p
                // format goes to MiscUtils.s together with the PRIV arguments.
                val yuvProfileBuilder = ProfileBuilder()
                yuvProfileBuilder.add(FlowUtils.createFormat(format, size, encoderB))
                MiscUtils.s(
                    yuvProfileBuilder,
                    FlowUtils.createFormat(ImageFormat.YUV, size, encoderB),
                    format,
                    size,
                    encoderB
                )
                list.add(yuvProfileBuilder)
                return list
            }
            2 -> {
                // The read only matters for loading FocusLocals. The returned value is the DEFAULT
                // constant from FocusConstants.
                FocusLocals.current
                return FocusConstants.DEFAULT
            }

            3 -> {
                return FocusState()
            }

            4 -> {
                return FocusEntry(0)
            }

            5 -> {
                // BitmapUtil is evaluated as an expression and discarded. The result depends only
                // on SizeSpec(12).
                BitmapUtil
                return SizeSpec(12)
            }

            6 -> {
                // Kinds 6 through 11 each delegate to one call and return its result unchanged,
                // with no further work here.
                return BlinkIdSdkStrings.a()
            }

            7 -> {
                return BlinkIdStringsKt.a()
            }

            8 -> {
                return ColorsKt.a()
            }

            9 -> {
                return ColorsKt.b()
            }

            10 -> {
                return StringsKt.a()
            }

            11 -> {
                return TypeKt.a()
            }

            12 -> {
                return Date()
            }

            13 -> {
                // The result is a map serializer with StringCodec for keys and ElementCodec for
                // values.
                val stringCodec = StringCodec.INSTANCE
                return PairMapSerializer(stringCodec, ElementCodec.INSTANCE)
            }

            14 -> {
                val instance = IntCodec.INSTANCE
                // Keys use IntCodec. The value serializer is whatever f_2.r produces from
                // StringCodec.
                var valueSerializer = f_2.r(StringCodec.INSTANCE)
                return PairMapSerializer(instance, valueSerializer)
            }

            15 -> {
                // The result is a collection codec over EntryCodec, built with 0 as its second
                // argument.
                return CollectionCodec(EntryCodec.INSTANCE, 0)
            }

            16 -> {
                // This read takes effect only through loading ConversationHeaderView. The branch
                // always returns EmptyValue.INSTANCE.
                ConversationHeaderView.W0
                return EmptyValue.INSTANCE
            }

            17 -> {
                return SessionHolder()
            }

            18 -> {
                // The result is a map with a single entry under "DebuggingOverlay". Its spec wraps
                // a ViewManagerProvider built with 16.
                val spec = ModuleSpec.viewManagerSpec(ViewManagerProvider(16))
                val entry = ModuleEntry("DebuggingOverlay", spec)
                return MapUtils.mapOfEntry(entry)
            }

            19 -> {
                // Android key codes mapped to key names
                var entryArray = arrayOfNulls<ModuleEntry>(54)
                val keyA = ModuleEntry(29, "KeyA")
                val keyB = ModuleEntry(30, "KeyB")
                val keyC = ModuleEntry(31, "KeyC")
                val keyD = ModuleEntry(32, "KeyD")
                val keyE = ModuleEntry(33, "KeyE")
                val keyF = ModuleEntry(34, "KeyF")
                val keyG = ModuleEntry(35, "KeyG")
                val keyH = ModuleEntry(36, "KeyH")
                val keyI = ModuleEntry(37, "KeyI")
                val keyJ = ModuleEntry(38, "KeyJ")
                val keyK = ModuleEntry(39, "KeyK")
                val keyL = ModuleEntry(40, "KeyL")
                val keyM = ModuleEntry(41, "KeyM")
                val keyN = ModuleEntry(42, "KeyN")
                val keyO = ModuleEntry(43, "KeyO")
                val keyP = ModuleEntry(44, "KeyP")
                val keyQ = ModuleEntry(45, "KeyQ")
                val keyR = ModuleEntry(46, "KeyR")
                val keyS = ModuleEntry(47, "KeyS")
                val keyT = ModuleEntry(48, "KeyT")
                val keyU = ModuleEntry(49, "KeyU")
                val keyV = ModuleEntry(50, "KeyV")
                val keyW = ModuleEntry(51, "KeyW")
                val keyX = ModuleEntry(52, "KeyX")
                val keyY = ModuleEntry(53, "KeyY")
                val keyZ = ModuleEntry(54, "KeyZ")
                val digit0 = ModuleEntry(7, "Digit0")
                val digit1 = ModuleEntry(8, "Digit1")
                val digit2 = ModuleEntry(9, "Digit2")
                val digit3 = ModuleEntry(10, "Digit3")
                val digit4 = ModuleEntry(11, "Digit4")
                val digit5 = ModuleEntry(12, "Digit5")
                val digit6 = ModuleEntry(13, "Digit6")
                val digit7 = ModuleEntry(14, "Digit7")
                val digit8 = ModuleEntry(15, "Digit8")
                val digit9 = ModuleEntry(16, "Digit9")
                val enterKey = ModuleEntry(66, "Enter")
                val space = ModuleEntry(62, "Space")
                val tab = ModuleEntry(61, "Tab")
                val backspace = ModuleEntry(67, "Backspace")
                val escape = ModuleEntry(111, "Escape")
                val shiftLeft = ModuleEntry(59, "ShiftLeft")
                val shiftRight = ModuleEntry(60, "ShiftRight")
                var controlLeftModuleEntry = ModuleEntry(113, "ControlLeft")
                var controlRightModuleEntry = ModuleEntry(114, "ControlRight")
                val altLeft = ModuleEntry(57, "AltLeft")
                val altRight = ModuleEntry(58, "AltRight")
                val metaLeft = ModuleEntry(117, "MetaLeft")
                val metaRight = ModuleEntry(118, "MetaRight")
                val arrowUp = ModuleEntry(19, "ArrowUp")
                val arrowDown = ModuleEntry(20, "ArrowDown")
                val arrowLeft = ModuleEntry(21, "ArrowLeft")
                val arrowRight = ModuleEntry(22, "ArrowRight")
                // Codes 66 and 23 both carry the name "Enter". Their codes differ, so each stays a
                // separate entry beside the other.
                val axEnter = ModuleEntry(23, "Enter")

                // The slot order follows the declarations above. Changing the array size without
                // filling every index would pass nulls to mapOfEntries.
                val obj19 = entryArray
                obj19[0] = keyA
                obj19[1] = keyB
                obj19[2] = keyC
                obj19[3] = keyD
                obj19[4] = keyE
                obj19[5] = keyF
                obj19[6] = keyG
                obj19[7] = keyH
                obj19[8] = keyI
                obj19[9] = keyJ
                obj19[10] = keyK
                obj19[11] = keyL
                obj19[12] = keyM
                obj19[13] = keyN
                obj19[14] = keyO
                obj19[15] = keyP
                obj19[16] = keyQ
                obj19[17] = keyR
                obj19[18] = keyS
                obj19[19] = keyT
                obj19[20] = keyU
                obj19[21] = keyV
                obj19[22] = keyW
                obj19[23] = keyX
                obj19[24] = keyY
                obj19[25] = keyZ
                obj19[26] = digit0
                obj19[27] = digit1
                obj19[28] = digit2
                obj19[29] = digit3
                obj19[30] = digit4
                obj19[31] = digit5
                obj19[32] = digit6
                obj19[33] = digit7
                obj19[34] = digit8
                obj19[35] = digit9
                obj19[36] = enterKey
                obj19[37] = space
                obj19[38] = tab
                obj19[39] = backspace
                obj19[40] = escape
                obj19[41] = shiftLeft
                obj19[42] = shiftRight
                obj19[43] = controlLeftModuleEntry
                obj19[44] = controlRightModuleEntry
                obj19[45] = altLeft
                obj19[46] = altRight
                obj19[47] = metaLeft
                obj19[48] = metaRight
                obj19[49] = arrowUp
                obj19[50] = arrowDown
                obj19[51] = arrowLeft
                obj19[52] = arrowRight
                obj19[53] = axEnter
                return MapUtils.mapOfEntries(obj19)
            }

            20 -> {
                // Android key codes mapped to key values
                var entryArray2 = arrayOfNulls<ModuleEntry>(18)

                val enterKey = ModuleEntry(66, "Enter")
                val axEnter = ModuleEntry(23, "Enter")
                val space = ModuleEntry(62, " ")
                val tab = ModuleEntry(61, "Tab")
                val backspace = ModuleEntry(67, "Backspace")
                val escape = ModuleEntry(111, "Escape")
                val shiftLeft = ModuleEntry(59, "Shift")
                val shiftRight = ModuleEntry(60, "Shift")
                var controlLeftModuleEntry = ModuleEntry(113, "Control")
                var controlRightModuleEntry = ModuleEntry(114, "Control")
                val altLeft = ModuleEntry(57, "Alt")
                val altRight = ModuleEntry(58, "Alt")
                val metaLeft = ModuleEntry(117, "Meta")
                val metaRight = ModuleEntry(118, "Meta")
                val arrowUp = ModuleEntry(19, "ArrowUp")
                val arrowDown = ModuleEntry(20, "ArrowDown")
                val arrowLeft = ModuleEntry(21, "ArrowLeft")
                val arrowRight = ModuleEntry(22, "ArrowRight")
                entryArray2[0] = enterKey
                entryArray2[1] = axEnter
                entryArray2[2] = space
                entryArray2[3] = tab
                entryArray2[4] = backspace
                entryArray2[5] = escape
                entryArray2[6] = shiftLeft
                entryArray2[7] = shiftRight
                entryArray2[8] = controlLeftModuleEntry
                entryArray2[9] = controlRightModuleEntry
                entryArray2[10] = altLeft
                entryArray2[11] = altRight
                entryArray2[12] = metaLeft
                entryArray2[13] = metaRight
                entryArray2[14] = arrowUp
                entryArray2[15] = arrowDown
                entryArray2[16] = arrowLeft
                entryArray2[17] = arrowRight
                return MapUtils.mapOfEntries(entryArray2)
            }

            21 -> {
                return RequestClient()
            }

            22 -> {
                // This creates a new single-thread scheduler on every invocation, with its thread
                // made by a NamedThreadFactory under a fixed name. The caller receives that
                // executor and controls its lifetime.
                return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("PostHogReplayThread"))
            }

            23 -> {
                // active is read into a local that is never used. The branch yields true whatever
                // the flag holds.
                val atomicBoolean = ReplayController.active
                return true
            }

            24 -> {
                // The provider read loads LocalDefaults. The branch then returns null, so callers
                // of kind 24 always get null.
                LocalDefaults.provider
                return null
            }

            25 -> {
                // The result is a new Position at the origin, with both coordinates zero.
                return Position(0, 0)
            }

            26 -> {

                try {
                    // Touching the companion loads ContentType before the parse. A Throwable from
                    // either step is caught and dropped, and no other attempt follows.
                    val contentTypeCompanion = ContentType
                    contentType = ContentTypes.parse("application/json; charset=utf-8")
                } catch (th: Throwable) {
                }
                // This is null whenever anything in the try threw; contentType is set nowhere else.
                return contentType
            }

            27 -> {
                // The result is the serializer obtained from the ConversationStatus companion.
                return ConversationStatus.Companion.serializer()
            }

            28 -> {
                var keySerializer = StringCodec.INSTANCE
                // The map's key side is StringCodec. Its value side is a ListDescriptor over Any
                // with an empty array of element descriptors.
                var descriptor = ListDescriptor(Any::class, arrayOf<ResourceDescriptor>())
                return PairMapSerializer(keySerializer, descriptor)
            }

            else -> {
                // The names and annotation arrays below each hold eight entries and are matched by
                // position to the constants from values(). Adding, removing or reordering
                // constants in FayeMessageType needs matching changes here.
                val messageTypes = FayeMessageType.values()
                var serialNames = arrayOf(
                    "message",
                    "activity",
                    "conversation:added",
                    "conversation:removed",
                    "conversation:update",
                    "user:merge",
                    "upload:failed",
                    "unknown"
                )
                // The descriptor is registered under the fully qualified string given here. Every
                // one of the eight annotation slots is null, so no constant carries annotations.
                return EnumDescriptors.create(
                    "zendesk.lorlavex.android.internal.faye.WsFayeMessageType",
                    messageTypes,
                    serialNames,
                    arrayOf<Array<Annotation>?>(null, null, null, null, null, null, null, null)
                )
            }
        }
    }
}
