package app.lorlavex.store;

/**
 * Keeps the progress of a suspended ChatServiceImpl call in label and result, with input and
 * messageDto as extra slots; invokeSuspend stores the resumed value and calls loginUser again with
 * a null first argument and itself.
 */
public final class ConversationSaveState extends lg.c_2 {
    public Tg.c_2 input;
    public int label;
    public Object messageDto;
    public Object result;
    public final ChatServiceImpl this$0;

    public ConversationSaveState(ChatServiceImpl chatServiceImpl, lg.c_2 continuation) {
        super(continuation);
        this.this$0 = chatServiceImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ((ConversationApi) this.this$0).loginUser(null, this);
    }
}
