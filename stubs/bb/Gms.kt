// Names of the Play services stand-ins (app.services, app.binder) BridgeAdapter's binder request uses: the client (D_2),
// the service's binder proxy (E_2) and the parcel helper (h_2).
package bb

typealias D_2 = app.services.ServiceClient
typealias E_2 = app.services.ServiceProxy
typealias h_2 = app.binder.ParcelHelper
