/*
 * RandomProvider hands each thread its own java.util.Random, reused on later calls from that
 * thread, and offers nextInt over a range and nextBits.
 */
package app.random

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: Kotlin's Random probes android.os.Build, which only the Android host can load.
@RunWith(RobolectricTestRunner::class)
class RandomProviderTest {
    @Test
    fun oneRandomPerThread() {
        val provider = RandomProvider()
        val mine = provider.provideRandom()
        assertSame(mine, provider.provideRandom())
        var other: java.util.Random? = null
        // join makes the other thread's write visible before the comparison.
        Thread { other = provider.provideRandom() }.apply { start(); join() }
        assertNotSame(mine, other)
        // The upper bound is exclusive: nextInt(3, 7) stays within 3..6.
        repeat(100) { assertTrue(provider.nextInt(3, 7) in 3..6) }
        // Four bits give 0 up to 2^4 − 1 = 15.
        assertTrue(provider.nextBits(4) in 0..15)
    }
}
