package connection

import java.io.Closeable

/** A resource a connection holds open; closing it releases it. */
interface ConnectionResource : Closeable
