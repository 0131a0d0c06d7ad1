// Stand-ins: Compose UI window internals (a dialog shown while in composition, a window's
// registration); showing, dismissing and removing only mark them.
package app.compose

class PopupDialog {
    var showing = false

    fun show() {
        showing = true
    }

    fun dismiss() {
        showing = false
    }
}

class WindowRegistration {
    var removed = false

    fun remove() {
        removed = true
    }
}
