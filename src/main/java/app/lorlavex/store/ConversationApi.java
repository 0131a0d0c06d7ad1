package app.lorlavex.store;

import app.chat.send.EventHandler;
import app.chat.send.InputStateCoroutine;
import app.chat.send.ProxyPushCoroutine;
import app.chat.send.SendRequestCoroutine;
import app.conversation.model.ControlType;
import app.conversation.model.Message;
import app.conversation.model.SdkConfig;
import app.conversation.model.SendMode;

import C0.d1_2;

import L1.o0_2;

import Ng.g0_2;

/**
 * Methods returning Object are suspending calls. Their last parameter is the continuation that
 * receives the result, and the continuation types differ from method to method.
 */
public interface ConversationApi {
    Object bindAndGet(Message message, String str, lg.j_2 continuation);

    Object bindUser(SendMode sendMode, o0_2 continuation);

    Object bridgeSync(int value, yj.g_2 continuation);

    Object clearConversation(jg.c_2 continuation);

    Object dispatchRequest(int value, boolean flag, lg.c_2 continuation);

    Object eventActor(int value, d1_2 continuation);

    /**
     * The three accessors getConversationSettings, getNewProactiveMessage and getUserStore return
     * directly and take no continuation.
     */
    SdkConfig getConversationSettings();

    Object getLatestMessageText(jg.c_2 continuation);

    g0_2 getNewProactiveMessage();

    Mi.a_2 getUserStore();

    void invalidate();

    Object invalidateRegistration(lg.c_2 continuation);

    /**
     * id is a boxed Integer, so null is a legal argument here.
     */
    Object loadConversation(Integer id, jg.c_2 continuation);

    Object onChatWindowEvent(ControlType controlType, String str, SendRequestCoroutine continuation);

    Object openChatWindow(jg.c_2 continuation);

    Object register(String str, Message message, A.P_2 continuation);

    Object saveConversation(String str, jg.c_2 continuation);

    Object sendAppUserInfo(Integer id, String str, lg.c_2 continuation);

    Object sendImageMessage(String str, Jj.f_2 continuation);

    Object setConversationField(String key, String value, SendRequestCoroutine continuation);

    Object setConversationType(String str, jg.c_2 continuation);

    Object setInputState(String first, String second, String third, InputStateCoroutine continuation);

    void setProactiveMessageStatusChanged(ProactiveMessageStatusChanged listener);

    Object startProactivePolling(lg.c_2 continuation);

    Object startProxyPush(String str, double value, ProxyPushCoroutine continuation);

    void stopPush(EventHandler eventHandler);

    void syncGroupState(EventHandler eventHandler);

    Object trackConversationFieldEvent(Integer id, lg.c_2 continuation);

    Object updateActivity(o0_2 continuation);

    Object uploadProfilePicture(String str, lg.c_2 continuation);
}
