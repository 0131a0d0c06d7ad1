// Stand-in: androidx.webkit's WebMessageCompat as R8 builds it (its fields are private there): the data (a) and its
// type (b: 0 a string, 1 an array buffer).
package Sb

class f_2() {
    @JvmField var a: String? = null
    @JvmField var b = 0

    constructor(data: String?, mask: Int, flag: Boolean) : this() {
        a = data
    }
}
