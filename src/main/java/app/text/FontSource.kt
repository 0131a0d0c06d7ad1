package app.text

/** A font to load. */
interface FontSource

/** A font from the app's resources, with its [weight] and [style] (0 normal, 1 italic). */
class ResourceFontSource(@JvmField val resId: Int, @JvmField val weight: TextWeight, @JvmField val style: Int) : FontSource

/** A font weight from 1 to 1000. */
data class TextWeight(@JvmField val weight: Int) : Comparable<TextWeight> {
    override fun compareTo(other: TextWeight) = weight.compareTo(other.weight)

    companion object {
        @JvmField val NORMAL = TextWeight(400)

        @JvmField val BOLD = TextWeight(700)
    }
}
