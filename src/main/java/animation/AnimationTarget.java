package animation;

import android.view.View;

/**
 * A view whose alpha is animated.
 */
public class AnimationTarget {
    public final View view;

    public AnimationTarget(View view) { this.view = view; }
}
