package kind

/** A choice of a form field: its [key], [label], [value] and [tag]. */
class ViewModelKind(val key: String, val label: String, val value: String, val tag: String)
