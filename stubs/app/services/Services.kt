// Stand-ins: Play services' client (getService, also as m), a service's binder proxy and a request parcelable.
package app.services

import android.os.IBinder
import app.binder.RemoteProxy

fun interface ServiceClient {
    fun getService(): Any

    fun m(): Any = getService()
}

class ServiceProxy(remote: IBinder, descriptor: String) : RemoteProxy(remote, descriptor)

typealias RequestParcel = android.os.Parcelable
