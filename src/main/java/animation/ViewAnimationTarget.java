package animation;

import android.view.View;

/**
 * The view an animation changes.
 */
public class ViewAnimationTarget {
    public final View view;

    public ViewAnimationTarget(View view) { this.view = view; }
}
