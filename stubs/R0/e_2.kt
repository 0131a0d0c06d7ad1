// Stand-in: R8's merged string helper: n appends three parts to a builder and gives its text.
package R0

object e_2 {
    @JvmStatic fun n(builder: StringBuilder, a: String, b: String, c: String): String = builder.append(a).append(b).append(c).toString()
}
