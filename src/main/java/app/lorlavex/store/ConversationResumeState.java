/*
 * Holds the progress of a suspended ConversationResumer.resume call in label and result, with
 * config and input as extra slots; invokeSuspend records the resumed value, sets the sign bit of
 * label and calls resume again with three null arguments and itself last.
 */
package app.lorlavex.store;

import Fi.Z_2;

public final class ConversationResumeState extends lg.c_2 {
    public Bi.c_2 config;
    public Z_2 input;
    public int label;
    public Object result;
    public final ConversationResumer this$0;

    public ConversationResumeState(ConversationResumer conversationResumer, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.this$0 = conversationResumer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resume(null, null, null, this);
    }
}
