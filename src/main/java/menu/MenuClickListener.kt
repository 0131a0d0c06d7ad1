package menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import android.widget.PopupMenu
import zendesk.ui.android.conversation.textcell.TextCellView

/** The copy menu of a text cell: its item (2131362655) copies the cell's text to the clipboard. */
class MenuClickListener(private val cell: TextCellView) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId != 2131362655) return false
        val clipboard = cell.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", cell.text))
        return true
    }
}
