// Stand-in: Play services' merged remote call under its R8 name (not served): the API, the request and a flag.
package Wf

class a_2(private val kind: Int, val api: Any, val request: Any, val flag: Boolean)
