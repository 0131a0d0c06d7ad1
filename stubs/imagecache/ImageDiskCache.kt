// Stand-in: Fresco's BufferedDiskCache with its staging area (Fresco's StagingArea) and its disk
// cache as open fields.
package imagecache

import com.facebook.imagepipeline.cache.StagingArea

class ImageDiskCache(@JvmField val storageCache: Any) {
    @JvmField val stagingArea: StagingArea = StagingArea.getInstance()
}
