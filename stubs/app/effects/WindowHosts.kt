// Stand-ins: Compose UI's popup layout and dialog wrapper (androidx.compose.ui.window, internal);
// dismissing one only marks it.
package app.effects

class PopupWindowHost {
    var dismissed = false

    fun dismiss() {
        dismissed = true
    }
}

class DialogWindowHost {
    var dismissed = false

    fun dismiss() {
        dismissed = true
    }
}
