// Stand-ins: React Native's packager connection (JSPackagerClient's web socket) as its request responder uses
// it: the session's channel sends a text message; sent messages are kept.
package messaging

import java.util.concurrent.CopyOnWriteArrayList

class MessageChannel {
    @JvmField val sent = CopyOnWriteArrayList<String>()

    fun send(message: String) {
        sent += message
    }
}

class MessagingSession(@JvmField val channel: MessageChannel)
