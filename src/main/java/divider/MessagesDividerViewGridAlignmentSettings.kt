package divider

/** The alignment of a messages divider in the message grid. */
class MessagesDividerViewGridAlignmentSettings
