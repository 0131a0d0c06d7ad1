/*
 * FeatureSupportStatus variant that carries the UseCase found to be unsupported.
 */
package feature.status

import usecase.UseCase

internal data class UnsupportedUseCase(
    val unsupportedUseCase: UseCase,
) : FeatureSupportStatus
