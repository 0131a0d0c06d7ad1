package composer

/** The message composer's state. */
class ComposerState
