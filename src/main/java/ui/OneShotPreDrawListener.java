/*
 * Runs a Runnable once, just before a view's next draw, and then unregisters itself both as a
 * pre-draw listener and as an attach-state listener. It caches the ViewTreeObserver it registered
 * with and refreshes that cache on each attach. It removes itself through the cached observer only
 * while that observer is still alive, and otherwise through the view's current one. If the view is
 * detached first, the listener is removed and the action never runs.
 */
package ui;

import android.view.View;
import android.view.ViewTreeObserver;

import util.Preconditions;

public final class OneShotPreDrawListener
    implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public final Runnable action;
    public final View view;
    public ViewTreeObserver observer;

    /**
     * Runs <var>action</var> once, right before <var>view</var> is next drawn,
     * and then detaches itself from the view.
     */
    public static void attach(final View view, Runnable action) {
        // A null view is reported before any listener is registered.
        if (view == null) {
            Preconditions.throwNullPointerException("view == null");
            return;
        }
        final OneShotPreDrawListener listener = new OneShotPreDrawListener(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    public OneShotPreDrawListener(View view, Runnable action) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.action = action;
    }

    @Override public boolean onPreDraw() {
        (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
        action.run();
        return true;
    }

    @Override public void onViewAttachedToWindow(View v) {
        this.observer = v.getViewTreeObserver();
    }

    @Override public void onViewDetachedFromWindow(View v) {
        (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }
}
