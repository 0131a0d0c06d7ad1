package wrappers

import okio.ForwardingSource

/** Reads a [WrappedSource] as a plain okio source, handing each read and close on to it. */
class SourceAdapter(val wrapped: WrappedSource) : ForwardingSource(wrapped.source)
