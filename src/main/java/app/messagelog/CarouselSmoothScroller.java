/*
 * Tunes a smooth scroller through its overridable hooks. Each hook switches on kind and defers to
 * the superclass for every kind it does not handle. Kind 3 replaces a; kind 2 returns 0 from b and
 * c and null from f; kind 1 replaces d; and kind 0 returns -1 from g and h.
 */
package app.messagelog;

import O4.C_2;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import app.math.HashCombiner;

/**
 * Smooth scroller whose behavior is selected by {@code kind}:
 * 0 snaps to start, 1 scrolls at 100 ms per inch, 2 is the carousel variant
 * and 3 centers the target.
 *
 * @see C_2
 * @see CarouselLayoutManager
 */
public final class CarouselSmoothScroller extends C_2 {
    public final int kind;

    public CarouselSmoothScroller(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    /**
     * The manager is not kept, so this constructor only sets kind to 2.
     */
    public CarouselSmoothScroller(CarouselLayoutManager manager, Context context) {
        super(context);
        this.kind = 2;
    }

    @Override
    public int a(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (kind) {
            case 3:
                // The subtracted term is the view's midpoint, e.g. viewStart 100 and viewEnd 300
                // give 100 + 200 / 2 = 200, with integer division dropping any half.
                return HashCombiner.combine(boxEnd, boxStart, 2, boxStart) - ((viewEnd - viewStart) / 2 + viewStart);
            default:
                return super.a(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
        }
    }

    @Override
    public int b(View view, int snapPreference) {
        switch (kind) {
            case 2:
                return 0;
            default:
                return super.b(view, snapPreference);
        }
    }

    @Override
    public int c(View view, int snapPreference) {
        switch (kind) {
            case 2:
                return 0;
            default:
                return super.c(view, snapPreference);
        }
    }

    @Override
    public float d(DisplayMetrics displayMetrics) {
        switch (kind) {
            case 1:
                // For a 400 dpi screen this returns 100 / 400 = 0.25 ms per pixel, so 400 pixels,
                // one inch, take 100 ms.
                return 100f / displayMetrics.densityDpi;
            default:
                return super.d(displayMetrics);
        }
    }

    @Override
    public PointF f(int targetPosition) {
        switch (kind) {
            case 2:
                return null;
            default:
                return super.f(targetPosition);
        }
    }

    @Override
    public int g() {
        switch (kind) {
            case 0:
                return -1;
            default:
                return super.g();
        }
    }

    @Override
    public int h() {
        switch (kind) {
            case 0:
                return -1;
            default:
                return super.h();
        }
    }
}
