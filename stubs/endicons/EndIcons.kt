// Stand-ins: Material's clear-text and dropdown end-icon delegates (package-private in Material): the icon's
// animation and checked state and the dropdown's text view.
package endicons

import android.widget.AutoCompleteTextView

class ClearTextDelegate {
    var iconShown = false

    fun animateIcon(show: Boolean) {
        iconShown = show
    }
}

class DropdownDelegate(@JvmField val autoCompleteView: AutoCompleteTextView) {
    @JvmField var dropdownShowing = true
    var checked = true

    fun setIconChecked(checked: Boolean) {
        this.checked = checked
    }
}
