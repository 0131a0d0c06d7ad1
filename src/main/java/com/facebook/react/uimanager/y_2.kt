package com.facebook.react.uimanager

/** R8's merged class of the app; as a style value it is a length (see app.style). */
open class y_2
