// Stand-in: CameraX camera2-pipe's controller events under R8 names (not served here).
package N

open class l_2
class h_2 : l_2()
class j_2 : l_2()
class i_2 : l_2()
class k_2 : l_2()
