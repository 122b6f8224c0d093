/*
 * onDrawOver runs after the items are drawn, so the keylines appear on top of them. The drawing
 * itself is left to drawDebugKeylines.
 */
package recycler;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the debug keylines over the items.
 */
public abstract class ItemDecorationBase extends RecyclerView.ItemDecoration {
    public abstract void drawDebugKeylines(Canvas canvas, RecyclerView parent);

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawDebugKeylines(canvas, parent);
    }
}
