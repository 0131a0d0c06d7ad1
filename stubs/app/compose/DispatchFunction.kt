// DispatchFunction's kind 12 of app/compose/DispatchFunction.kt until that file comes into the build: runs a
// statement with the string arguments bound (a null list binds one null).
package app.compose

class DispatchFunction(@JvmField val caseIndex: Int, @JvmField val capturedFirst: Any?, @JvmField val capturedSecond: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val statement = (arg as Y4.a_2).q1(capturedFirst as String)
        statement.use {
            val list = capturedSecond as List<String?>?
            if (list == null) it.q(1) else list.forEachIndexed { i, v -> if (v == null) it.q(i + 1) else it.b0(i + 1, v) }
            it.i1()
        }
        return null
    }
}
