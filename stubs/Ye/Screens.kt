// Stand-ins: react-native-screens' navigation state (h_2) and a screen's observer (i_2) under R8 names (not served).
package Ye

class h_2

interface i_2

/** A screen's previous (l_2) and next (k_2) sheet state. */
class l_2(@JvmField val name: String)

class k_2(@JvmField val name: String)
