/*
 * Function object that passes its stored tag and label plus the ViewModelWrapper argument to a
 * static module method: selector 0 calls c, any other selector calls a, and that call's result is
 * returned.
 */
package rive.binding;

import com.rivereactnative.RiveReactNativeModule;

import kotlin.jvm.functions.Function1;

public final class RiveModuleCallback implements Function1 {
    public final int selector;
    public final String tag;
    public final String label;

    public RiveModuleCallback(String tag, int selector, String label) {
        this.selector = selector;
        this.tag = tag;
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                // A non-ViewModelWrapper argument fails the cast with ClassCastException.
                return RiveReactNativeModule.c(this.tag, this.label, (ViewModelWrapper) obj);
            default:
                return RiveReactNativeModule.a(this.tag, this.label, (ViewModelWrapper) obj);
        }
    }
}
