/*
 * Sets or clears the light status bar through window flags and decor-view visibility bits; the
 * class is not final, so a subclass can handle the navigation bar the same way.
 */
package ui;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import callbacks.WindowCallback;

public class LegacyStatusBarController extends WindowBarController
{
    public LegacyStatusBarController(Window window, WindowCallback callback) { super(window, callback); }

    @Override public final void setLightStatusBar(boolean enabled)
    {
        if (enabled)
        {
            // Translucent status and a missing system-bar background draw each stop the light flag
            // from taking effect, so both are fixed first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final View view = window.getDecorView();
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        else
        {
            unsetSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
