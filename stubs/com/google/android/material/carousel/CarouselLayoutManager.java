/*
 * Stand-in for Material's CarouselLayoutManager, whose members that the project calls
 * (orientationHelper, isHorizontal, isLayoutRtl, width, height, refresh) are not public in the
 * published class. It holds the orientation helper and lays out no items of its own.
 */
package com.google.android.material.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselStrategy;
import recycler.LayoutManagerBase;

public class CarouselLayoutManager extends LayoutManagerBase {
    public final CarouselStrategy orientationHelper;

    /** Mode 1 of the helper is horizontal, 0 vertical. */
    public CarouselLayoutManager(int orientation) {
        orientationHelper = new CarouselStrategy(this, orientation == RecyclerView.HORIZONTAL ? 1 : 0);
    }

    public boolean isHorizontal() {
        return orientationHelper.anchorType == RecyclerView.HORIZONTAL;
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Drops the laid-out state: the next layout starts anew. */
    public void refresh() {
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }
}
