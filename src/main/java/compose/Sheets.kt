package compose

import kotlinx.coroutines.CancellableContinuation

/** How a sheet shown from Compose ended. */
enum class SheetResult { Dismissed }

/** A Compose sheet and what dismissing it does. */
class ComposeSheet(val onDismissRequest: () -> Unit)

/** A host of Compose [content]. */
class ComposeHost(val content: Any?)

/** Waits, through [continuation], for a sheet to be dismissed. */
class DismissHolder(val continuation: CancellableContinuation<SheetResult>)
