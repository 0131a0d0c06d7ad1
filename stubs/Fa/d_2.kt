// Stand-in: Play services' API Feature under its R8 name (not served).
package Fa

data class d_2(val name: String)
