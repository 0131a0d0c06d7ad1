// Names of the Play services stand-ins CompositeHandler's binder call uses (app.services, app.binder), and
// stand-ins for its connector and the callback binder the service answers through.
package app.bridge3

typealias RemoteClient = app.services.ServiceClient
typealias ServiceProxy = app.services.ServiceProxy
typealias RemoteServiceProxy = app.services.ServiceProxy
typealias ParcelCodec = app.binder.ParcelHelper

class ServiceConnector

class ResultCallbackBinder(val connector: Any?, val source: Any?, val kind: Int) : android.os.Binder()
