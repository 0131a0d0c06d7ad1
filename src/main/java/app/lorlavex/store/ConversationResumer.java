package app.lorlavex.store;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * The owner of {@link ConversationResumeState}. Nothing in the code tells what its call does beyond
 * the locals that state keeps (a config and a rendering builder), so resume keeps them across one
 * suspension (a yield to the dispatcher) and then gives back the builder.
 */
public final class ConversationResumer {
    /** A suspend call: continuation receives the result; the third argument is not kept. */
    public Object resume(Bi.c_2 config, Fi.Z_2 input, Object unused, Continuation<Object> continuation) {
        ConversationResumeState state;
        if (continuation instanceof ConversationResumeState
                && (((ConversationResumeState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (ConversationResumeState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ConversationResumeState(this, continuation);
        }
        switch (state.label) {
            case 0:
                state.config = config;
                state.input = input;
                state.label = 1;
                if (YieldKt.yield(state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                kotlin.ResultKt.throwOnFailure(state.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return state.input;
    }
}
