/*
 * Runs one of three fragment actions chosen by kind: 0 builds a PermissionRequester with the
 * activity and its manifest-permission check, 1 opens this app's page in system settings, and any
 * other value starts ChatLoader in the fragment's lifecycle scope.
 */
package app.chat.send

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import app.util.PermissionRequester
import kotlinx.coroutines.launch

internal /* synthetic */ class ImageViewerActionRunner(
    private val host: ConversationFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> PermissionRequester(
            host.requireActivity(),
            host.messagingSettings.checkManifestPermissions
        )
        1 -> host.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package scheme with the app's own package name is what points the settings
            // screen at this app.
            data = Uri.fromParts("package", host.requireActivity().packageName, null)
        })
        else -> {
            host.lifecycleScope.launch(block = ChatLoader(host, null, 6))
            // The launched Job is dropped and Unit returned instead.
            Unit
        }
    }
}
