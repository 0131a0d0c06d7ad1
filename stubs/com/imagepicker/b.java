// Stand-in: react-native-image-picker's module under its R8 name (not served): the pending JS callback (X), the
// request's options (Y) and context (y).
package com.imagepicker;

import android.content.Context;
import com.facebook.react.bridge.Callback;

public class b {
    public Callback X;
    public Object Y;
    public Context y;
}
