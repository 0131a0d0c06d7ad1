/*
 * Dispatches a one-argument callback from a ConversationFragment by the actionType fixed at
 * construction: 0 copies text to the clipboard, 1 routes a picked item id to camera or gallery
 * handling on the fragment's coordinator, 2 hides the keyboard, drops a pending URI handler and
 * dismisses the screen, and any other type sends a list of outbound messages. Each branch casts
 * value to its own type, so a mismatched argument throws ClassCastException. Suspending work runs
 * in the fragment's lifecycleScope.
 */
package app.chat.send

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import dispatch.UriHandlerKey
import dispatch.UriHandlerRegistry
import kotlinx.coroutines.launch
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

internal class ConversationActionHandler(private val owner: ConversationFragment, private val actionType: Int) : Function1<Any?, Unit> {
	override fun invoke(value: Any?) {
		when (actionType) {
			0 -> {
				val text = value as String
				val clipboardManager = owner.requireActivity().getSystemService(
					Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip = ClipData.newPlainText("", text)
				clipboardManager.setPrimaryClip(clip)
			}
			1 -> {
				val itemId = value as Int
				val coordinator = owner.coordinator

				// Only these two ids do anything, and neither does when the coordinator is null.
				if (itemId == 2131362248) {
					if (coordinator != null) {
						val context = coordinator.attachmentIntentLauncher.activity
						// API 33 and later need the PackageInfoFlags overload; older releases take
						// the int flags.
						val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
							context.packageManager.getPackageInfo(
								context.packageName, PackageManager.PackageInfoFlags.of(4096L))
						} else {
							context.packageManager.getPackageInfo(context.packageName, 4096)
						}
						val requestedPermissions = packageInfo.requestedPermissions
						// The camera permission is only requested when the app declares it.
						val declaresCamera = requestedPermissions?.contains("android.permission.CAMERA") ?: false
						if (declaresCamera) {
							(coordinator.permissionRequester as MessagingActivity)
								.k("android.permission.CAMERA", PermissionGrantedHandler(coordinator, 2))
						} else {
							coordinator.launchCamera()
						}
					}
				} else if (itemId == 2131362249 && coordinator != null) {
					// Through API 32 the storage permission is passed along with a handler first;
					// on 33 and later the gallery opens at once.
					if (Build.VERSION.SDK_INT <= 32) {
						(coordinator.permissionRequester as MessagingActivity)
							.k("android.permission.READ_EXTERNAL_STORAGE", PermissionGrantedHandler(coordinator, 3))
					} else {
						coordinator.launchGallery()
					}
				}
			}
			2 -> {
				val uri = value as String?
				val activity = owner.requireActivity()
				val im = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
				if (im != null) {
					val view = activity.currentFocus
					if (view != null) {
						im.hideSoftInputFromWindow(view.windowToken, 0)
					}
				}
				uri?.let {
					UriHandlerRegistry.pending.remove(UriHandlerKey(it))
				}
				owner.lifecycleScope.launch {
					owner.dismissScreen(activity)
				}
			}
			else -> {
				val outboundMessages = value as List<*>
				owner.lifecycleScope.launch {
					owner.sendOutboundMessages(outboundMessages)
				}
			}
		}
	}
}
