// The humanised name of EmojiCompat's MetadataRepoLoaderCallback in DeferredTaskRunnable, a thin subclass of it.
package callbacks

import androidx.emoji2.text.EmojiCompat

abstract class LoadCallback : EmojiCompat.MetadataRepoLoaderCallback()
