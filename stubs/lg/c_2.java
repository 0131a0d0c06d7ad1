package lg;

import kotlin.coroutines.Continuation;

/** R8's name for Kotlin's ContinuationImpl, the base of a suspend function's saved state. */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }
}
