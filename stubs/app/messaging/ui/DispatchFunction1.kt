// Stand-in: selectors 12 to 16 of app/messaging/ui/DispatchFunction1.kt (the message log's default callbacks,
// which do nothing), until that file comes into the build.
package app.messaging.ui

class DispatchFunction1(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = Unit
}
