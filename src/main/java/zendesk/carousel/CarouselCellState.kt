/*
 * Groups a carousel's list of cell data with an optional avatar state and its rendering. Equality
 * and hashing cover all three fields, so two states are equal only when the data, avatar and
 * rendering all match.
 */
package zendesk.carousel

import avatar.AvatarImageState

public class CarouselCellState(
    public val cellData: List<*>,
    public val avatarImageState: AvatarImageState?,
    public val rendering: CarouselRendering,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CarouselCellState) {
            return false
        }
        // Comparison stops at the first field that differs, and the result is negated, so true
        // means no field differed.
        return !if (this.cellData != other.cellData) {
            true
        } else {
            if (this.avatarImageState != other.avatarImageState) {
                true
            } else {
                this.rendering != other.rendering
            }
        }
    }

    override fun hashCode(): Int {
        // Fields are combined with a multiplier of 31, and a null avatar state contributes 0.
        return (
            ((cellData.hashCode() * 31) + (this.avatarImageState?.hashCode() ?: 0 as Int)) * 31
        ) + this.rendering.hashCode()
    }

    override fun toString(): String {
        return "CarouselCellState(cellData=" + this.cellData + ", avatarImageState=" +
            this.avatarImageState + ", rendering=" + this.rendering + ")"
    }
}
