// Stand-ins: a Play services API (a_2) and the callback binder its request answers through (b, the CompositeHandler
// one), under R8 names.
package Ua

class a_2

fun b(source: Any?) = app.bridge3.ResultCallbackBinder(null, source, 0)
