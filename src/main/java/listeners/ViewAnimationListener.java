package listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ui.AnimationEndListener;

/**
 * Reports the end of a view's animation to the listener, with the view.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final AnimationEndListener listener;
    public final View view;

    public ViewAnimationListener(AnimationEndListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd(view);
    }
}
