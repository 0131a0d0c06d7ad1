package lg;

import kotlin.coroutines.Continuation;

/**
 * R8's name for Kotlin's SuspendLambda, the base of a suspend lambda. Its completion is any
 * continuation (Kotlin's jg.c_2, Continuation<*>).
 */
public abstract class j_2 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    public j_2(int arity, Continuation completion) {
        super(arity, completion);
    }

    /** Runs the body with Unit: Result.success(Unit) as it is passed at run time, when a lambda is invoked directly. */
    public final Object invokeSuspend(kotlin.Unit unit) {
        return invokeSuspend((Object) unit);
    }
}
