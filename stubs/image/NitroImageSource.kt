// Stand-in: react-native-nitro-web-image's image request and its decoded bitmap (not served).
package image

import android.graphics.Bitmap

class ImageSourceRequest(val url: String)

class DecodedBitmap(val bitmap: Bitmap)
