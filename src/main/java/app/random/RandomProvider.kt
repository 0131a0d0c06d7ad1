/*
 * Supplies the Random held by randomHolder whenever provideRandom is called.
 */
package app.random

import holders.LazyHolder
import java.util.Random

class RandomProvider : CodePointCategorySet_Builder() {
    @JvmField
    val randomHolder = LazyHolder(18)

    override fun provideRandom(): Random = randomHolder.get()
}
