/*
 * FeatureSupportStatus variant that pairs a required use-case string with the requesting builder.
 */
package feature.status

import options.RequestOptionsBuilder

internal data class UseCaseMissing(
    val requiredUseCases: String,
    val featureRequiring: RequestOptionsBuilder,
) : FeatureSupportStatus
