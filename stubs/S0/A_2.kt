// Stand-in: a material3 state holder under its R8 name (internal API): `a` holds the latest transition.
package S0

class A_2 {
    @JvmField val a = w0.Flag()
}
