package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the size that the last layout had in width and height.
 */
public abstract class LayoutManagerBase extends RecyclerView.LayoutManager {
    public int width;
    public int height;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        width = getWidth();
        height = getHeight();
    }
}
