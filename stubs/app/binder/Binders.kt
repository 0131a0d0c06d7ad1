// Stand-ins: Play services' binder proxy base (its remote binder (e) and interface descriptor (f)) and its parcel
// helper (its flag (a), a nullable parcelable's writer) (obfuscated internals, not public API); transact sends a
// one-way call and recycles the parcel.
package app.binder

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

open class RemoteProxy(val remote: IBinder, val descriptor: String) {
    val e get() = remote
    val f get() = descriptor

    fun transact(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

object ParcelHelper {
    @JvmField val flag = 0
    val a get() = flag
    val flags get() = flag

    /** 1 and the parcelable's fields, or 0 for null. */
    @JvmStatic fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) parcel.writeInt(0) else { parcel.writeInt(1); value.writeToParcel(parcel, 0) }
    }
}
