/*
 * Reads the untyped builder slots y, X and Y_3 into typed fields once at construction; a slot of
 * the wrong type throws ClassCastException here.
 */
package conversation.ui;

import kotlin.jvm.functions.Function0;

public final class ConversationUiConfig {
    public final Function0 onBackButtonClicked;
    public final Function0 onMenuItemClicked;
    public final ConversationHeaderState state;

    public ConversationUiConfig(app.miraren.core.database.d_2 builder) {
        this.onBackButtonClicked = (Function0) builder.y;
        this.onMenuItemClicked = (Function0) builder.X;
        this.state = (ConversationHeaderState) builder.Y_3;
    }
}
