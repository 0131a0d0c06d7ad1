// Stand-ins: Play services' Task (h_2: isSuccessful f, getException c, getResult d, continueWithTask j,
// onSuccessTask i) as a completed task (n_2), its Continuation (c_2), OnCompleteListener (a_2) and
// SuccessContinuation (g_2) under R8 names (the Firebase side of Play services is not served here). The executor
// is not used: the tasks are already complete.
package lb

import java.util.concurrent.Executor

fun interface c_2 {
    fun s(task: h_2): Any?
}

fun interface a_2 {
    fun t(task: h_2)
}

fun interface g_2 {
    fun a(result: Any?): n_2
}

open class h_2(private val result: Any?, private val exception: Exception?) {
    fun f() = exception == null

    fun c() = exception

    fun d() = result

    fun j(executor: Executor, continuation: c_2) = continuation.s(this) as n_2

    fun i(executor: Executor, continuation: g_2): n_2 = if (f()) continuation.a(result) else n_2(null, exception)
}

class n_2(result: Any?, exception: Exception?) : h_2(result, exception)
