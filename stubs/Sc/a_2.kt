// Stand-in: Firebase's LibraryVersion under its R8 name (not served): a library name and its version value.
package Sc

data class a_2(val name: String, val version: String)
