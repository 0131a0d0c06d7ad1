package session

import app.conversation.model.ImageRecord

/** The user a session runs for, as the session last saw it. */
class ActiveUser(@Volatile var user: ImageRecord)
