// R8's names for the Coil 2 decoder factories the image loader adds (GIF, ImageDecoder, SVG), handed on to them.
package I5

typealias u_2 = coil.decode.GifDecoder.Factory
typealias s_2 = coil.decode.ImageDecoderDecoder.Factory
typealias E_2 = coil.decode.SvgDecoder.Factory
