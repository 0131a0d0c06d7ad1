/*
 * Holds best output sizes, optional stream-use-case sizes, and three maximum frame rates.
 */
package app.dispatch

data class BestSizesAndMaxFpsForConfigs(
    val bestSizes: List<Any>,
    val bestSizesForStreamUseCase: List<Any>?,
    val maxFpsForBestSizes: Int,
    val maxFpsForStreamUseCase: Int,
    val maxFpsForAllSizes: Int
)
