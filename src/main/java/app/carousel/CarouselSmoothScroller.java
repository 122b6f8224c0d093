/*
 * Smooth scroller with two fixed behaviours, chosen by which constructor is used. Mode 0 comes
 * from the carousel constructor: it reports zero dx and dy and no scroll vector, and keeps the
 * base speed. Mode 1 leaves distances and the vector to LinearScroller but sets its own speed.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

import recycler.LinearScroller;

public final class CarouselSmoothScroller extends LinearScroller {
    /**
     * Set to 0 by the carousel constructor and to 1 by the context-only one, and fixed for the
     * scroller's life.
     */
    public final int mode;

    public CarouselSmoothScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        mode = 0;
    }

    public CarouselSmoothScroller(Context context) {
        super(context);
        mode = 1;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        switch (mode) {
            default:
            case 1:
                return super.calculateDxToMakeVisible(view, snapPreference);
            case 0:
                return 0;
        }
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        switch (mode) {
            default:
            case 1:
                return super.calculateDyToMakeVisible(view, snapPreference);
            case 0:
                return 0;
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (mode) {
            default:
            case 0:
                return super.calculateSpeedPerPixel(displayMetrics);
            case 1:
                // Milliseconds per pixel shrink as screen density grows: at 400 dpi this is 100 /
                // 400 = 0.25.
                return 100.0f / displayMetrics.densityDpi;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        switch (mode) {
            default:
            case 1:
                return super.computeScrollVectorForPosition(targetPosition);
            case 0:
                return null;
        }
    }
}
