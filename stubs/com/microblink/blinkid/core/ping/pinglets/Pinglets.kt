// Stand-ins: Microblink's telemetry pinglets (the SDK is not served): the pinglet base, its envelope, and the
// pinglets whose enums are sent, each enum serialized under its serial names.
package com.microblink.blinkid.core.ping.pinglets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Pinglet {
    abstract fun pingletType(): String

    fun recognizerId(): String = ""
}

/** The JSON of the pinglets that the native queue flushed together. */
class PingletEnvelope(val json: String)

@Serializable
class CameraHardwareInfo(val cameraFacing: CameraFacing, val focus: Focus) : Pinglet() {
    override fun pingletType() = "CameraHardwareInfo"
    enum class CameraFacing { Front, Back, Unknown }
    enum class Focus { Auto, Fixed }
}

@Serializable
class CameraInputInfo(val cameraFacing: CameraFacing) : Pinglet() {
    override fun pingletType() = "CameraInputInfo"
    @Serializable enum class CameraFacing { Front, Back, Unknown }
}

@Serializable
class CameraPermission(val eventType: EventType) : Pinglet() {
    override fun pingletType() = "CameraPermission"
    @Serializable enum class EventType { CameraPermissionCheck, CameraPermissionRequest, CameraPermissionUserResponse }
}

@Serializable
class Error(val errorType: ErrorType) : Pinglet() {
    override fun pingletType() = "Error"
    @Serializable enum class ErrorType { NonFatal, Crash }
}

@Serializable
class Log(val logLevel: LogLevel) : Pinglet() {
    override fun pingletType() = "Log"
    @Serializable enum class LogLevel { Info, Warning }
}

@Serializable
class ScanningConditions(val updateType: UpdateType, val deviceOrientation: DeviceOrientation) : Pinglet() {
    override fun pingletType() = "ScanningConditions"
    @Serializable enum class UpdateType { DeviceOrientation, FlashlightState }
    @Serializable enum class DeviceOrientation { Portrait, LandscapeRight, LandscapeLeft, PortraitUpside }
}

@Serializable
class SdkInitStart(val product: Product, val platform: Platform, val platformDetails: PlatformDetails) : Pinglet() {
    override fun pingletType() = "SdkInitStart"
    @Serializable enum class Product { BlinkCard, MisaVio, BlinkInput, Capture, DocumentVerification, Pdf417Mobi, PhotoPay, Biometrics }
    @Serializable enum class Platform { iOS, Android, Emscripten, MacOS, Linux, Windows }

    @Serializable
    enum class PlatformDetails {
        @SerialName("basic") Basic, @SerialName("advanced") Advanced, @SerialName("advanced-threads") AdvancedThreads,
        @SerialName("full-basic") FullBasic, @SerialName("full-advanced") FullAdvanced,
        @SerialName("full-advanced-threads") FullAdvancedThreads, @SerialName("lightweight-basic") LightweightBasic,
        @SerialName("lightweight-advanced") LightweightAdvanced,
        @SerialName("lightweight-advanced-threads") LightweightAdvancedThreads,
    }
}

@Serializable
class UxEvent(val eventType: EventType, val alertType: AlertType? = null) : Pinglet() {
    override fun pingletType() = "UxEvent"

    @Serializable
    enum class EventType {
        CameraStarted, CameraClosed, OnboardingInfoDisplayed, CloseButtonClicked, HelpTooltipDisplayed, HelpOpened,
        HelpClosed, AlertDisplayed, ErrorMessage, StepTimeout, AppMovedToBackground, InactivityTimeout,
        UnsupportedBarcodeTimeout,
    }

    @Serializable
    enum class ErrorMessageType {
        MoveCloser, MoveFarther, KeepVisible, FlipSide, AlignDocument, MoveFromEdge, IncreaseLighting,
        DecreaseLighting, EliminateBlur, EliminateGlare,
    }

    @Serializable
    enum class AlertType {
        InvalidLicenseKey, NetworkError, DocumentClassNotAllowed, StepTimeout, DocumentNotSupported,
        InactivityTimeout, UnsupportedBarcodeTimeout,
    }

    @Serializable enum class HelpCloseType { ContentSkipped, ContentFullyViewed }
}

@Serializable
class WrapperProductInfo(val wrapperProduct: WrapperProduct) : Pinglet() {
    override fun pingletType() = "WrapperProductInfo"
    @Serializable enum class WrapperProduct { CrossplatformFlutter, CrossplatformReactNative, IdentityVerification }
}
