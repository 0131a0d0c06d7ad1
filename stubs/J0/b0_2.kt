// Stand-in: an unknown Compose internal under its R8 name (a callback's argument type).
package J0

class b0_2
