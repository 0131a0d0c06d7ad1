// R8's names for Kotlin's Function3 (c_2) and Function4 (d_2, whose invoke R8 renamed e).
package ug

typealias c_2<P1, P2, P3, R> = Function3<P1, P2, P3, R>

interface d_2<P1, P2, P3, P4, R> : Function4<P1, P2, P3, P4, R> {
    fun e(p1: P1, p2: P2, p3: P3, p4: P4): R

    override fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R = e(p1, p2, p3, p4)
}
