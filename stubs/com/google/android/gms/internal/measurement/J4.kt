// Stand-in: R8's string-builder helper (misfiled under measurement): a builder of three parts.
package com.google.android.gms.internal.measurement

object J4 {
    @JvmStatic fun k(a: String, b: String?, c: String): StringBuilder = StringBuilder(a).append(b).append(c)
}
