/*
 * A LinearSmoothScroller built from a context, with no behaviour of its own.
 */
package recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class LinearScroller extends LinearSmoothScroller {
    public LinearScroller(Context context) { super(context); }
}
