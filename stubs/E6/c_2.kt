// Stand-in: an unidentified library's holder of a WebView message handler (y), under its R8 name.
package E6

class c_2(@JvmField val y: Any?)
