// Stand-in: react-native-nitro-image's image load options (Nitro modules are not served here).
package com.margelo.nitro.web.image

enum class AsyncImagePriority { LOW, DEFAULT, HIGH }

data class AsyncImageLoadOptions(
    val priority: AsyncImagePriority? = null,
    val forceRefresh: Boolean? = null,
    val continueInBackground: Boolean? = null,
    val allowInvalidSSLCertificates: Boolean? = null,
    val scaleDownLargeImages: Boolean? = null,
    val queryMemoryDataSync: Boolean? = null,
    val queryDiskDataSync: Boolean? = null,
    val decodeImage: Boolean? = null,
    val cacheKey: String? = null,
    val allowHardware: Boolean? = null,
)
