// Stand-in: Firebase Messaging's GmsRpc-like holder under its R8 name (not served): installations (X), app (y)
// and the Play services API (x).
package Y7

class b(@JvmField val X: Any, @JvmField val y: Any, @JvmField val x: Any)
