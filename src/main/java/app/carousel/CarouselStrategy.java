package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselStrategy {
    public final int anchorType;
    public CarouselLayoutManager layoutManager;
    public int mode;

    public CarouselStrategy(CarouselLayoutManager carouselLayoutManager, int mode) {
     this(mode == 1 ? 0 : 1);
        this.mode = mode;
        layoutManager = carouselLayoutManager;
    }

    public CarouselStrategy(int anchorType) {
        this.anchorType = anchorType;
    }

    // mode 0 always starts at 0; otherwise the start is the width in RTL layouts
    public final int getOffset() {
        int i;
        switch (mode) {
            case 0:
                i = 0;
                break;
            default:
                if (layoutManager.isLayoutRtl()) {
                    i = layoutManager.width;
                } else
                    i = 0;
        }
        return i;
    }

}
