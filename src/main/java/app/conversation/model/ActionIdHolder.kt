package app.conversation.model

/**
 * What a message action does; each MessageAction subclass has its own, and MessageAction writes it as
 * element 0 (actionId). SerializerProvider names it ShortcutActions.
 */
enum class ActionIdHolder {
  BUY,
  LINK,
  LOCATION_REQUEST,
  POSTBACK,
  REPLY,
  SHARE,
  WEBVIEW;

  companion object {
    private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION) {
      Yg.T_2.e("zendesk.lorlavex.android.model.ActionIdHolder", entries.toTypedArray())
    }

    fun serializer(): Ug.b<ActionIdHolder> = cachedSerializer.value
  }
}

typealias ShortcutActions = ActionIdHolder
