package formsheet

import android.content.DialogInterface
import app.miraren.core.database.d_2

/**
 * R8's merged dialog cancel listeners. Kind 0: a form sheet's dialog was cancelled (back pressed),
 * so the native dismissal that [binding]'s z holds runs.
 */
internal class CancelListener(@JvmField val kind: Int, @JvmField val binding: d_2) : DialogInterface.OnCancelListener {
  override fun onCancel(dialog: DialogInterface) {
    (binding.z as () -> Any?).invoke()
  }
}
