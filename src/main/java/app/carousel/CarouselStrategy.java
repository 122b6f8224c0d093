/*
 * Holds a carousel layout manager together with a mode and an anchor type derived from that mode,
 * and reports the start offset for the mode.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselStrategy {
    public final int anchorType;
    public CarouselLayoutManager layoutManager;
    public int mode;

    public CarouselStrategy(CarouselLayoutManager carouselLayoutManager, int mode) {
     // Mode 1 gives anchor type 0, and any other mode gives 1.
     this(mode == 1 ? 0 : 1);
        this.mode = mode;
        layoutManager = carouselLayoutManager;
    }

    /**
     * This constructor leaves layoutManager null and mode 0, so getOffset returns 0 without
     * reading the layout manager.
     */
    public CarouselStrategy(int anchorType) {
        this.anchorType = anchorType;
    }

    // mode 0 always starts at 0; otherwise the start is the width in RTL layouts
    public final int getOffset() {
        int offset;
        switch (mode) {
            case 0:
                offset = 0;
                break;
            default:
                if (layoutManager.isLayoutRtl()) {
                    offset = layoutManager.width;
                } else
                    offset = 0;
        }
        return offset;
    }

}
