package outcome

/** The outcome of a camera request: [value] on success. */
class Outcome(val value: Any?)
