package rendering

import app.conversation.model.MessageContent
import app.lorlavex.store.ChannelBase

/** A message that offers options: its [label], the option [entries] and any [extras]. */
data class OptionMessage(val label: String, val entries: List<Any?>, val extras: Map<String, Any?>)

/** An option message's item: its [label], [entries], the received message's [content] and [extras]. */
data class OptionItem(val label: String, val entries: List<Any?>, val content: MessageContent, val extras: Map<String, Any?>)

/** A page of loaded [messages] with the load's [state]. */
data class MessagePage(val messages: List<*>, val state: ChannelBase)

/** Where the SDK's event handlers are added: the session (LorlaVex). */
typealias EventSink = app.lorlavex.LorlaVex
