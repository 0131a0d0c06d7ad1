package wrappers

import okio.Source

/** An okio [source] kept wrapped; it is read through a [SourceAdapter] (ValueProducer kind 23). */
class WrappedSource(val source: Source)
