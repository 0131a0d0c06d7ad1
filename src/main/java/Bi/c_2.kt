package Bi

/**
 * R8's name for the config that a [app.lorlavex.store.ConversationResumer] call keeps across its
 * suspension; nothing in the code reads a member of it.
 */
class c_2
