/*
 * Flow collector that writes each emitted item into a ViewModelWrapper at one fixed property path;
 * selector 0 discards the item and writes null, any other selector writes the item itself.
 */
package rive.binding;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ViewModelPropertySink implements FlowCollector {
    public final int selector;
    public final ViewModelWrapper wrapper;
    public final String path;

    public ViewModelPropertySink(ViewModelWrapper viewModelWrapper, String path, int selector) {
        this.selector = selector;
        this.wrapper = viewModelWrapper;
        this.path = path;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.selector) {
            case 0:
                int staticFlag = ViewModelWrapper.STATIC_FLAG;
                this.wrapper.updateProperty(this.path, null);
                break;
            default:
                int flag = ViewModelWrapper.STATIC_FLAG;
                this.wrapper.updateProperty(this.path, obj);
                break;
        }
        // Returning Unit.INSTANCE, never a suspension marker, means emit finishes synchronously
        // once the update call returns.
        return Unit.INSTANCE;
    }
}
