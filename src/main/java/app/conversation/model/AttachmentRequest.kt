package app.conversation.model

import java.io.File

/** Asks the repository for a file the user may read (see ConversationRepository.request). */
class AttachmentRequest

/** The file an [AttachmentRequest] fetched, saved locally as [payload]. */
class AttachmentResponse(val payload: File)

/** Asks the repository for a conversation of the user. */
class ConversationRequest
