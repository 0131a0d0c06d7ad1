// Stand-ins: Play services' request spec and options parcelables (obfuscated), written field by field.
package options

import android.os.Parcel
import android.os.Parcelable

/**
 * Unlike Play services' parcelables, these have no CREATOR to read back.
 */
class RequestSpec(val a: Int, val b: Int, val c: Int, val d: Boolean) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(a); dest.writeInt(b); dest.writeInt(c); dest.writeInt(if (d) 1 else 0)
    }
}

class RequestOptions(val spec: RequestSpec, var enabled: Boolean) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        spec.writeToParcel(dest, flags); dest.writeInt(if (enabled) 1 else 0)
    }
}
