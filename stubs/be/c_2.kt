// Stand-in: the document picker's file copier under its R8 name (not served): `b` copies a stream to another and
// gives the bytes copied.
package be

import java.io.InputStream
import java.io.OutputStream

class c_2(@JvmField val b: (InputStream, OutputStream) -> Long = { input, output -> input.copyTo(output) })
