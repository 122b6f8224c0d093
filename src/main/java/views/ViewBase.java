/*
 * Base for wrappers around one view, fixed when a subclass constructs it.
 */
package views;

import android.view.View;

public abstract class ViewBase {
    public final View view;

    protected ViewBase(View view) { this.view = view; }
}
