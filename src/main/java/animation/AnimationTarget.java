package animation;

import android.view.View;

/**
 * A view whose alpha is animated.
 */
public class AnimationTarget extends ViewAnimationTarget {
    public AnimationTarget(View view) { super(view); }
}
