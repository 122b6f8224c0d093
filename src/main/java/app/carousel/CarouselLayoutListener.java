/*
 * Reacts to size changes only: when a view's width or height differs from before, it queues a
 * SelectorRunnable with code 6 for the carousel on the view's message queue. A move that keeps the
 * size, such as left 0→10 with right 100→110, posts nothing.
 */
package app.carousel;

import android.view.View;

import androidx.activity.SelectorRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager carousel;

    public CarouselLayoutListener(CarouselLayoutManager carousel) {
        this.carousel = carousel;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
            view.post(new SelectorRunnable(6,carousel));
    }

}
