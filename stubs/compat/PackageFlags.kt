// Stand-in: PostHog's package-info flags (the SDK is not served): none.
package compat

import android.content.pm.PackageManager

object PackageFlags {
    fun defaultFlags(): PackageManager.PackageInfoFlags = PackageManager.PackageInfoFlags.of(0)
}
