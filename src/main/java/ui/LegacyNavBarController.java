/*
 * Adds light navigation bar control on top of the status-bar controller and works on the inherited
 * window. Enabling clears translucent navigation and asks the window to draw system bar
 * backgrounds before it sets the light flag, because Android ignores the light flag otherwise.
 * Disabling clears the flag through the inherited helper.
 */
package ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import callbacks.WindowCallback;

public final class LegacyNavBarController extends LegacyStatusBarController
{
    public LegacyNavBarController(final Window window, final WindowCallback callback)
    {
        super(window, callback);
    }

    @Override public final void setLightNavBar(final boolean enabled)
    {
        if (enabled)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        else
        {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
