/*
 * Switches light status and navigation bar appearance through two paths at once: the legacy system
 * UI visibility bits on the window's decor view, and the WindowInsetsController through
 * SystemBarsHelper. The constructor does not set the window, so the bit path runs only after a
 * caller assigns it, while the controller path runs on every call. The callback argument is not
 * kept.
 */
package ui;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import bars.SystemBarsHelper;
import callbacks.WindowCallback;
import insets.InsetsControllerBase;

public final class InsetsControllerCompat extends InsetsControllerBase
{
    public final WindowInsetsController controller;
    /**
     * Null until assigned from outside; while it is null, the decor-view flag updates are skipped.
     */
    public Window window;

    public InsetsControllerCompat(final WindowInsetsController controller, final WindowCallback callback)
    {
        this.controller = controller;
    }

    @Override public final void setLightNavBar(boolean enabled)
    {
        if (enabled)
        {
            if (window != null)
            {
                final View view = window.getDecorView();
                // OR sets only the light flag and leaves every other visibility bit as it was; the
                // AND with the complement in the else branch clears only that bit.
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            SystemBarsHelper.setLightNavigationBars(controller);
        }
        else
        {
            if (window != null)
            {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            SystemBarsHelper.clearLightNavigationBars(controller);
        }
    }

    @Override public final void setLightStatusBar(boolean enabled)
    {
        if (enabled)
        {
            if (window != null)
            {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            SystemBarsHelper.setLightStatusBars(controller);
        }
        else
        {
            if (window != null)
            {
                final View view = window.getDecorView();
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            SystemBarsHelper.clearLightStatusBars(controller);
        }
    }
}
