package metadata

import app.fields.ConversationFieldStore

/** Sets the metadata that goes with the next message: the conversation fields of [metadataClient]. */
class MetadataCoordinator(val metadataClient: ConversationFieldStore)
