/*
 * Holds a sheet's open flag, detent list and grabber flag as one value whose equality, hash and
 * string form all use exactly those three fields.
 */
package formsheet

/**
 * Form sheet configuration: open state, detents and grabber visibility.
 */
internal class FormSheetConfig(
    @JvmField val detents: List<Double>,
    @JvmField val isOpen: Boolean,
    @JvmField val prefersGrabberVisible: Boolean,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is FormSheetConfig) {
      return false
    }
    if (isOpen != other.isOpen) {
      return false
    }
    if (detents != other.detents) {
      return false
    }
    return prefersGrabberVisible == other.prefersGrabberVisible
  }

  override fun hashCode(): Int {
    // For isOpen false, empty detents and grabber false: (1237*31+1)*31 = 1188788, plus 1237 gives
    // 1190025.
    val result = (isOpen.hashCode() * 31 + detents.hashCode()) * 31
    return prefersGrabberVisible.hashCode() + result
  }

  override fun toString(): String =
      "FormSheetConfig(isOpen=$isOpen, detents=$detents, prefersGrabberVisible=$prefersGrabberVisible)"
}
