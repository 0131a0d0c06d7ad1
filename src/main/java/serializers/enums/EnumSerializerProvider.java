/*
 * Supplies a serializer for one enum nested in the ping event classes, picked by a selector fixed
 * at construction. Most enums have two cases: one returns whatever its companion's serializer()
 * gives, the other builds a serializer from the enum's values(), a serial-name array in
 * declaration order and one null annotation row per constant. The two CameraHardwareInfo enums,
 * selectors 0 and 1, have only the building case, and every selector outside 0 to 28, negative
 * ones included, lands in the default, which builds the WrapperProduct serializer.
 */
package serializers.enums;

import enumserial.EnumDescriptors;

import com.microblink.blinkid.core.ping.pinglets.CameraHardwareInfo;
import com.microblink.blinkid.core.ping.pinglets.CameraInputInfo;
import com.microblink.blinkid.core.ping.pinglets.CameraPermission;
import com.microblink.blinkid.core.ping.pinglets.Log;
import com.microblink.blinkid.core.ping.pinglets.ScanningConditions;
import com.microblink.blinkid.core.ping.pinglets.SdkInitStart;
import com.microblink.blinkid.core.ping.pinglets.UxEvent;
import com.microblink.blinkid.core.ping.pinglets.WrapperProductInfo;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

public final class EnumSerializerProvider implements Function0 {

    /**
     * The only state; it is final, so an instance keeps returning the same kind of serializer on
     * every call.
     */
    public final int selector;

    public EnumSerializerProvider(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Building cases construct a new serializer on every invoke, whereas companion cases
        // return what the companion's serializer() hands back.
        switch (this.selector) {
            case 0:
                // Names pair with values() by position: CameraFacing's first constant is written
                // as Front, the third as Unknown; the three-entry annotation array keeps one null
                // row per constant.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.CameraHardwareInfo.CameraFacing", CameraHardwareInfo.CameraFacing.values(), new String[]{"Front", "Back", "Unknown"}, new Annotation[][]{null, null, null});
            
            case 1:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.CameraHardwareInfo.Focus", CameraHardwareInfo.Focus.values(), new String[]{"Auto", "Fixed"}, new Annotation[][]{null, null});
            
            case 2:
                // Reading the outer class's static companion forces that class to initialize
                // before the nested enum's companion is touched.
                CameraInputInfo.Companion companion = CameraInputInfo.Companion;
                return CameraInputInfo.CameraFacing.Companion.serializer();

            case 3:
                // Same serial names as selector 0 but for the CameraInputInfo enum, so the two
                // CameraFacing types get separate serializers under different descriptor names.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.CameraInputInfo.CameraFacing", CameraInputInfo.CameraFacing.values(), new String[]{"Front", "Back", "Unknown"}, new Annotation[][]{null, null, null});
            
            case 4:
                CameraPermission.Companion companion2 = CameraPermission.Companion;
                return CameraPermission.EventType.Companion.serializer();

            case 5:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.CameraPermission.EventType", CameraPermission.EventType.values(), new String[]{"CameraPermissionCheck", "CameraPermissionRequest", "CameraPermissionUserResponse"}, new Annotation[][]{null, null, null});
            
            case 6:
                com.microblink.blinkid.core.ping.pinglets.Error.Companion companion3 = com.microblink.blinkid.core.ping.pinglets.Error.Companion;
                return com.microblink.blinkid.core.ping.pinglets.Error.ErrorType.Companion.serializer();

            case 7:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.Error.ErrorType", com.microblink.blinkid.core.ping.pinglets.Error.ErrorType.values(), new String[]{"NonFatal", "Crash"}, new Annotation[][]{null, null});
            
            case 8:
                Log.Companion companion4 = Log.Companion;
                return Log.LogLevel.Companion.serializer();

            case 9:
                // Log levels carry just two names, so values()[0] serializes as Info and
                // values()[1] as Warning.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.Log.LogLevel", Log.LogLevel.values(), new String[]{"Info", "Warning"}, new Annotation[][]{null, null});
            
            case 10:
                ScanningConditions.Companion companion5 = ScanningConditions.Companion;
                // Selectors 10 and 11 pair with the building cases 13 and 12, in reverse order, so
                // the numbering does not follow a fixed offset from companion case to builder.
                return ScanningConditions.UpdateType.Companion.serializer();

            case 11:
                ScanningConditions.Companion companion6 = ScanningConditions.Companion;
                return ScanningConditions.DeviceOrientation.Companion.serializer();

            case 12:
                // Worked case: selector 12 yields four names, so values()[1] is written as
                // LandscapeRight and values()[3] as PortraitUpside.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.ScanningConditions.DeviceOrientation", ScanningConditions.DeviceOrientation.values(), new String[]{"Portrait", "LandscapeRight", "LandscapeLeft", "PortraitUpside"}, new Annotation[][]{null, null, null, null});
            
            case 13:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.ScanningConditions.UpdateType", ScanningConditions.UpdateType.values(), new String[]{"DeviceOrientation", "FlashlightState"}, new Annotation[][]{null, null});
            
            case 14:
                SdkInitStart.Companion companion7 = SdkInitStart.Companion;
                // Selectors 14, 15 and 16 return the companion serializers for Product, Platform
                // and PlatformDetails, while their builders sit at 19, 17 and 18.
                return SdkInitStart.Product.Companion.serializer();

            case 15:
                SdkInitStart.Companion companion8 = SdkInitStart.Companion;
                return SdkInitStart.Platform.Companion.serializer();

            case 16:
                SdkInitStart.Companion companion9 = SdkInitStart.Companion;
                return SdkInitStart.PlatformDetails.Companion.serializer();

            case 17:
                // Six platforms in declaration order; values()[2] is written as Emscripten.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.SdkInitStart.Platform", SdkInitStart.Platform.values(), new String[]{"iOS", "Android", "Emscripten", "MacOS", "Linux", "Windows"}, new Annotation[][]{null, null, null, null, null, null});
            
            case 18:
                // Serial names need not match Java identifiers: entries such as advanced-threads
                // contain hyphens, so this array, not the constant names, sets the written text
                // for all nine constants.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.SdkInitStart.PlatformDetails", SdkInitStart.PlatformDetails.values(), new String[]{"basic", "advanced", "advanced-threads", "full-basic", "full-advanced", "full-advanced-threads", "lightweight-basic", "lightweight-advanced", "lightweight-advanced-threads"}, new Annotation[][]{null, null, null, null, null, null, null, null, null});
            
            case 19:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.SdkInitStart.Product", SdkInitStart.Product.values(), new String[]{"BlinkCard", "MisaVio", "BlinkInput", "Capture", "DocumentVerification", "Pdf417Mobi", "PhotoPay", "Biometrics"}, new Annotation[][]{null, null, null, null, null, null, null, null});
            
            case 20:
                UxEvent.Companion companion10 = UxEvent.Companion;
                // Selectors 20 to 23 map to the builders at 26, 25, 24 and 27 for EventType,
                // ErrorMessageType, AlertType and HelpCloseType respectively.
                return UxEvent.EventType.Companion.serializer();

            case 21:
                UxEvent.Companion companion11 = UxEvent.Companion;
                return UxEvent.ErrorMessageType.Companion.serializer();

            case 22:
                UxEvent.Companion companion12 = UxEvent.Companion;
                return UxEvent.AlertType.Companion.serializer();

            case 23:
                UxEvent.Companion companion13 = UxEvent.Companion;
                return UxEvent.HelpCloseType.Companion.serializer();

            case 24:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.UxEvent.AlertType", UxEvent.AlertType.values(), new String[]{"InvalidLicenseKey", "NetworkError", "DocumentClassNotAllowed", "StepTimeout", "DocumentNotSupported", "InactivityTimeout", "UnsupportedBarcodeTimeout"}, new Annotation[][]{null, null, null, null, null, null, null});
            
            case 25:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.UxEvent.ErrorMessageType", UxEvent.ErrorMessageType.values(), new String[]{"MoveCloser", "MoveFarther", "KeepVisible", "FlipSide", "AlignDocument", "MoveFromEdge", "IncreaseLighting", "DecreaseLighting", "EliminateBlur", "EliminateGlare"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null});
            
            case 26:
                // With thirteen names, the tenth, StepTimeout, belongs to the tenth constant of
                // values(); the same text also appears in AlertType's list at selector 24.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.UxEvent.EventType", UxEvent.EventType.values(), new String[]{"CameraStarted", "CameraClosed", "OnboardingInfoDisplayed", "CloseButtonClicked", "HelpTooltipDisplayed", "HelpOpened", "HelpClosed", "AlertDisplayed", "ErrorMessage", "StepTimeout", "AppMovedToBackground", "InactivityTimeout", "UnsupportedBarcodeTimeout"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null});
            
            case 27:
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.UxEvent.HelpCloseType", UxEvent.HelpCloseType.values(), new String[]{"ContentSkipped", "ContentFullyViewed"}, new Annotation[][]{null, null});
            
            case 28:
                WrapperProductInfo.Companion companion14 = WrapperProductInfo.Companion;
                // Selector 28 and the default both cover WrapperProduct, one by the companion
                // route and one by the building route.
                return WrapperProductInfo.WrapperProduct.Companion.serializer();

            default:
                // Any unlisted selector ends here, so an out-of-range selector yields the
                // WrapperProduct serializer rather than an error.
                return EnumDescriptors.createEnumSerializer("com.microblink.blinkid.core.ping.pinglets.WrapperProductInfo.WrapperProduct", WrapperProductInfo.WrapperProduct.values(), new String[]{"CrossplatformFlutter", "CrossplatformReactNative", "IdentityVerification"}, new Annotation[][]{null, null, null});
        }
    }
}
