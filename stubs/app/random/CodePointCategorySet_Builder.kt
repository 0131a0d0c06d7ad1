// Stand-in: R8's name for Kotlin's internal AbstractPlatformRandom, a kotlin.random.Random that hands
// every call on to the java.util.Random that provideRandom() gives.
package app.random

import java.util.Random

abstract class CodePointCategorySet_Builder : kotlin.random.Random() {
    abstract fun provideRandom(): Random

    override fun nextBits(bitCount: Int): Int = provideRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = provideRandom().nextInt()

    override fun nextInt(until: Int): Int = provideRandom().nextInt(until)

    override fun nextLong(): Long = provideRandom().nextLong()

    override fun nextBoolean(): Boolean = provideRandom().nextBoolean()

    override fun nextDouble(): Double = provideRandom().nextDouble()

    override fun nextFloat(): Float = provideRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray = array.also { provideRandom().nextBytes(it) }
}
