/*
 * A carousel cell of the AVATAR type whose equality, hash and text form depend only on its
 * optional avatar state.
 */
package zendesk.carousel

import avatar.AvatarImageState

public class AvatarItem(public val avatarImageState: AvatarImageState?) : CarouselCell(
    CarouselCellType.AVATAR,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AvatarItem) {
            return false
        }
        return !(this.avatarImageState != other.avatarImageState)
    }

    override fun hashCode(): Int {
        // A null state hashes to 0, consistent with equals treating two null states as equal.
        return this.avatarImageState?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Avatar(avatarImageState=" + this.avatarImageState + ")"
    }
}
