package selection

/** An item picked in a message selection list. */
class SelectionItem
