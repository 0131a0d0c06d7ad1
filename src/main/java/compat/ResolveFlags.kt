package compat

import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

object ResolveFlags {
    /** No resolve flags, as the API 33 flags object. */
    @JvmStatic
    @RequiresApi(33)
    fun create(): PackageManager.ResolveInfoFlags = PackageManager.ResolveInfoFlags.of(0)
}
