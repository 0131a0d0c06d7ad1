// Stand-in: CameraX's resolved feature group (not served), as feature/status names it.
package featuregroup

class FeatureGroup
