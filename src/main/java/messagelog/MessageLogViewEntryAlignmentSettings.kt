package messagelog

/** The alignment of a message-log entry. */
class MessageLogViewEntryAlignmentSettings
