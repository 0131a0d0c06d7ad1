// Stand-ins: Rive's renderer (its static event hand-off `b`) and render-context event (Rive is not served).
package app.rive.runtime.kotlin.renderers

class Renderer {
    companion object {
        @JvmStatic
        fun b(listener: kotlin.jvm.functions.Function1<RenderContextEvent, Unit>, event: RenderContextEvent) = listener(event)
    }
}

class RenderContextEvent(val name: String)
