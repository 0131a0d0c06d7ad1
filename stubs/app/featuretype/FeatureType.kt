// Stand-in: CameraX's feature types of a feature group (not served), in the order SessionConfig reads them.
package app.featuretype

enum class FeatureType {
    DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT, RECORDING_QUALITY;

    companion object {
        @JvmField val VALUES = entries.toList()
    }
}
