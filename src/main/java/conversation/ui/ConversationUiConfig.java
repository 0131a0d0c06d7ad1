package conversation.ui;

import kotlin.jvm.functions.Function0;

public final class ConversationUiConfig {
    public final Function0 onClose;
    public final Function0 onBack;
    public final ViewModelKind theme;

    /**
     * Reads three builder fields by cast. A value of the wrong type throws ClassCastException
     * here.
     */
    public ConversationUiConfig(app.miraren.core.database.d_2 builder) {
        this.onClose = (Function0) builder.y;
        this.onBack = (Function0) builder.X;
        this.theme = (ViewModelKind) builder.Y_3;
    }
}
