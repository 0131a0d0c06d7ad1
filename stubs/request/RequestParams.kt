// Name of a Play services request parcelable (app.services.RequestParcel).
package request

typealias RequestParams = app.services.RequestParcel
