package app.errors

import app.http.RequestFailedException

/** The user's JWT has expired. */
class ExpiredTokenException : Exception("The JWT has expired")

/** No conversation with that id is stored. */
class ConversationNotFoundException : Exception("Conversation not found")

/** A conversation holds no older messages to load. */
class PaginationException : Exception("No older messages")

/** No proactive message with that id is stored. */
class ProactiveMessageNotFoundException : Exception("Proactive message not found")

/** The local store could not hold a change. */
class StorageException : Exception("Storage failed")

/** The backend refused the request's credentials (HTTP 401). */
class UnauthorizedException : RequestFailedException(401)

/** The backend already has that user (HTTP 409). */
class UserConflictException : RequestFailedException(409)
