/*
 * Draws one debug line per carousel keyline along the edge of a RecyclerView run by a
 * CarouselLayoutManager. For each keyline it gives the shared paint a blended colour and asks the
 * layout manager for its orientation. It then reads the orientation helper's mode, plus the layout
 * manager's padding and size, to choose where the line starts and ends. Horizontal carousels get a
 * vertical line at x 0, and vertical ones get a horizontal line at y 0.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.gallebex.gallebex.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import recycler.ItemDecorationBase;
import recycler.LayoutManagerBase;

public final class CarouselDebugDecoration extends ItemDecorationBase {
    /**
     * One paint is reused for every line, and its stroke width and colour are reset on each draw.
     */
    public final Paint paint = new Paint();
    public final List<CarouselKeyline> keylines;

    public CarouselDebugDecoration() {
        // The list is empty and read-only, so nothing can add keylines through this reference.
        keylines = Collections.unmodifiableList(new ArrayList<>());
        paint.setStrokeWidth(5.0f);
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void drawDebugKeylines(Canvas canvas, RecyclerView parent) {
        // Replaces the 5-pixel width set in the constructor with the resource dimension, in
        // pixels, on every draw.
        paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (CarouselKeyline keyline : keylines) {
            // With fraction 0 the blend below yields pure magenta: alpha 0*255 + 255*1 = 255, red
            // 255, green 0, blue 255.
            float fraction = 0.0f;
            float remaining = 1.0f - fraction;
            // blend magenta towards blue by fraction
            float alpha = Color.alpha(Color.BLUE) * fraction + Color.alpha(Color.MAGENTA) * remaining;
            float red = Color.red(Color.BLUE) * fraction + Color.red(Color.MAGENTA) * remaining;
            float green = Color.green(Color.BLUE) * fraction + Color.green(Color.MAGENTA) * remaining;
            float blue = Color.blue(Color.BLUE) * fraction + Color.blue(Color.MAGENTA) * remaining;
            paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            int begin = 0;
            int end;
            if (((CarouselLayoutManager)parent.getLayoutManager()).isHorizontal()) {
                CarouselStrategy strategy = ((CarouselLayoutManager)parent.getLayoutManager()).orientationHelper;
                // Mode 0 starts the line at the top edge, and any other mode starts it after the
                // top padding.
                switch (strategy.mode) {
                    case 0:
                        break;
                    default:
                        begin = strategy.layoutManager.getPaddingTop();
                        break;
                }
                CarouselStrategy strategy2 = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper;
                // Mode 0 runs the line to the full height; otherwise it stops before the bottom
                // padding, so height 800 with padding 16 ends at 784.
                switch (strategy2.mode) {
                    case 0:
                        end = strategy2.layoutManager.height;
                        break;
                    default:
                        LayoutManagerBase layoutManager = strategy2.layoutManager;
                        end = layoutManager.height - layoutManager.getPaddingBottom();
                }
                canvas.drawLine(0.0f, begin, 0.0f, end, paint);
            } else {
                CarouselStrategy strategy3 = ((CarouselLayoutManager)parent.getLayoutManager()).orientationHelper;
                // Here the roles flip: mode 0 starts after the left padding and stops before the
                // right padding, while other modes span the full width.
                switch (strategy3.mode) {
                    case 0:
                        begin = strategy3.layoutManager.getPaddingLeft();
                        break;
                    default:
                        break;
                }
                CarouselStrategy strategy4 = ((CarouselLayoutManager) parent.getLayoutManager()).orientationHelper;
                switch (strategy4.mode) {
                    case 0:
                        LayoutManagerBase layoutManager = strategy4.layoutManager;
                        end = layoutManager.width - layoutManager.getPaddingRight();
                        break;
                    default:
                        end = strategy4.layoutManager.width;
                }
                canvas.drawLine(begin, 0.0f, end, 0.0f, paint);
            }
        }
    }
}
