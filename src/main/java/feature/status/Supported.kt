/*
 * Status value that carries the feature group a feature was resolved to.
 */
package feature.status

import featuregroup.FeatureGroup

internal data class Supported(
    val resolvedFeatureGroup: FeatureGroup,
) : FeatureSupportStatus
