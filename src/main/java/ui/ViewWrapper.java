/*
 * A concrete ViewBase for a plain View, adding no behaviour.
 */
package ui;

import android.view.View;

import views.ViewBase;

public final class ViewWrapper extends ViewBase
{
    public ViewWrapper(final View view) { super(view); }
}
