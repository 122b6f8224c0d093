/*
 * One ValueAnimator update listener with two behaviours, chosen by the constructor used: the
 * container form stores kind 0 and on every frame invalidates the parent of the container's host
 * view so it redraws, while the target form stores kind 1 and copies each frame's animated value
 * into the target view's alpha.
 */
package ui;

import android.animation.ValueAnimator;
import android.view.View;

import animation.AnimationTarget;
import containers.ViewContainer;

public final class AnimatorUpdateDelegate implements ValueAnimator.AnimatorUpdateListener
{
    public final Object target;
    public final int kind;

    public AnimatorUpdateDelegate(final ViewContainer container, final View view)
    {
        this.kind = 0;
        this.target = container;
    }

    public AnimatorUpdateDelegate(final AnimationTarget target)
    {
        this.kind = 1;
        this.target = target;
    }

    @Override public final void onAnimationUpdate(final ValueAnimator animator)
    {
        // kind 0 redraws the host's parent, any other kind applies the animated alpha
        switch (this.kind)
        {
            case 0:
                final ViewContainer container = (ViewContainer)this.target;
                ((View)container.host.view.getParent()).invalidate();
                break;
            default:
                final AnimationTarget target = (AnimationTarget)this.target;
                // The animator must produce Float values; any other value type fails this cast
                // with a ClassCastException.
                final float alpha = (Float) animator.getAnimatedValue();
                target.view.setAlpha(alpha);
        }
    }
}
