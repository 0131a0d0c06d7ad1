// Stand-in: Firebase Common's user-agent selector under its R8 name (not served): which value [x] asks for (19
// target SDK, 20 min SDK, 21 device type, else installer).
package Pb

class v_2(@JvmField val x: Int)
