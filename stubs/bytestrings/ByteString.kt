// Stand-in: R8's name for okio's ByteString, handed on to okio.
package bytestrings

typealias ByteString = okio.ByteString
