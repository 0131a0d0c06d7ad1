/*
 * Immutable zoom range whose equals, hashCode and toString treat the ratio as a fixed 1.0 next to
 * the stored bounds.
 */
package app.dispatch;

// zoomRatio is always 1.0, so only the bounds are stored.
public final class ZoomValue {
    public final float maxZoomRatio;
    public final float minZoomRatio;

    public ZoomValue(float minZoomRatio, float maxZoomRatio) {
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    @Override
    public final int hashCode() {
        // Chains hash(1.0f), min and max with multiplier 31, so equal values hash equally.
        return Float.hashCode(this.maxZoomRatio) + MiscUtils.a(Float.hashCode(1.0f) * 31, this.minZoomRatio, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ZoomValue(zoomRatio=1.0, minZoomRatio=");
        sb.append(this.minZoomRatio);
        sb.append(", maxZoomRatio=");
        return MiscUtils.j(sb, this.maxZoomRatio, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, matching
            // Float.hashCode.
            return (obj instanceof ZoomValue) && Float.compare(1.0f, 1.0f) == 0 && Float.compare(this.minZoomRatio, ((ZoomValue) obj).minZoomRatio) == 0 && Float.compare(this.maxZoomRatio, ((ZoomValue) obj).maxZoomRatio) == 0;
        }
        return true;
    }
}
