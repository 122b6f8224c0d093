/*
 * Forwards animation settings to a view's ViewPropertyAnimator while holding the view only through
 * a weak reference, so the wrapper does not keep it alive. Each call resolves the reference again
 * and does nothing once the view is gone. Calls go through view.animate(), which returns the
 * view's single animator, so separate calls configure the same animation.
 */
package ui;

import android.view.View;

import listeners.ViewAnimationListener;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper
{
    public final WeakReference<View> viewRef;

    public ViewAnimatorWrapper(final View view) { this.viewRef = new WeakReference<View>(view); }

    public final void setTranslationY(float value)
    {
        final View view = this.viewRef.get();
        if (view != null) view.animate().translationY(value);
    }

    public final void setListener(final AnimationEndListener listener)
    {
        final View view = this.viewRef.get();
        if (view != null)
        {
            // A null listener clears any listener set earlier instead of being wrapped.
            if (listener != null)
                view.animate().setListener(new ViewAnimationListener(listener, view));
            else
                view.animate().setListener(null);
        }
    }

    public final void setAlpha(final float alpha)
    {
        final View view = viewRef.get();
        if (view != null) view.animate().alpha(alpha);
    }

    public final void cancel()
    {
        final View view = this.viewRef.get();
        if (view != null) view.animate().cancel();
    }

    public final void setDuration(final long duration)
    {
        final View view = this.viewRef.get();
        if (view != null) view.animate().setDuration(duration);
    }
}
