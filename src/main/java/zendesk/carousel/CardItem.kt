/*
 * A carousel cell of the ITEM type holding a card's title, optional description and media fields,
 * and its list of actions. Equality, hash and text form cover all five fields, so two cards built
 * from the same values compare equal.
 */
package zendesk.carousel

public class CardItem(
    public val title: String,
    public val description: String?,
    public val mediaUrl: String?,
    public val mediaType: String?,
    public val actions: ArrayList<*>,
) : CarouselCell(CarouselCellType.ITEM) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is CardItem) {
                // The actions list compares element by element in order, so the same actions in a
                // different order make the cards unequal.
                if (this.title == other.title && this.description == other.description &&
                    this.mediaUrl == other.mediaUrl && this.mediaType == other.mediaType &&
                    this.actions == other.actions
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31 and nulls count as 0; title "a" (hash
        // 97), all nulls and an empty list (hash 1) give 97×31⁴ + 1 = 89581538, and larger values
        // wrap around on Int overflow.
        return (
            (
                (
                    (
                        (
                            (this.title.hashCode() * 31) +
                                (this.description?.hashCode() ?: 0)
                        ) * 31
                    ) + (this.mediaUrl?.hashCode() ?: 0)
                ) * 31
            ) +
                (this.mediaType?.hashCode() ?: 0)
        ) * 31 + this.actions.hashCode()
    }

    override fun toString(): String {
        return "Item(title=" + this.title + ", description=" + this.description +
            ", mediaUrl=" + this.mediaUrl + ", mediaType=" + this.mediaType + ", actions=" +
            this.actions + ")"
    }
}
