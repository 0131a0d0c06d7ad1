// R8's name for a Play services request parcelable (app.services.RequestParcel).
package Va

typealias m_2 = app.services.RequestParcel
