// Stand-in: CameraX's groupable feature (not served): a feature of one type.
package app.feature

import app.featuretype.FeatureType

abstract class GroupableFeature {
    abstract fun featureType(): FeatureType
}
