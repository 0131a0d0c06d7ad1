// Stand-in: React Native's ViewManager (Java, as React Native's is): a manager names a native view
// type, creates its views and exports its events, constants, commands and props to JS.
package com.facebook.react.uimanager;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View, C> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        return view;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void onSurfaceStopped(int surfaceId) {
    }

    public Map<String, String> getNativeProps() {
        return new HashMap<>();
    }
}
