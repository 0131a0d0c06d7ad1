/*
 * Zero-argument callback bound to one ConversationHeaderView, where action picks what invoke does:
 * 0 goes back through clickBack, 1 calls showEndConversationMenu with false, and any other value
 * calls it with true. invoke returns A_2.a in every case.
 */
package conversation.ui;

import fg.A_2;

import kotlin.jvm.functions.Function0;

import zendesk.ui.android.conversation.header.ConversationHeaderView;

public final class HeaderCallback implements Function0 {

    public final int action;
    public final ConversationHeaderView headerView;

    public HeaderCallback(ConversationHeaderView conversationHeaderView, int action) {
        this.action = action;
        this.headerView = conversationHeaderView;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ConversationHeaderView.clickBack(this.headerView);
                break;
            case 1:
                ConversationHeaderView.showEndConversationMenu(this.headerView, false);
                break;
            default:
                ConversationHeaderView.showEndConversationMenu(this.headerView, true);
                break;
        }
        return A_2.a;
    }
}
