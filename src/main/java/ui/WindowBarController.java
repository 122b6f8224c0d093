/*
 * Changes system UI flags directly on the window's decor view. The callback given to the
 * constructor is not kept.
 */
package ui;

import android.view.View;
import android.view.Window;

import callbacks.WindowCallback;
import insets.InsetsControllerBase;

/**
 * Bar control through a window's decor view.
 */
public class WindowBarController extends InsetsControllerBase
{
    public final Window window;

    public WindowBarController(final Window window, final WindowCallback callback) { this.window = window; }

    public final void unsetSystemUiFlag(final int flag)
    {
        final View view = window.getDecorView();
        // Clears only the given bits. With the light status and light navigation flags both set,
        // clearing the navigation flag leaves the status flag.
        view.setSystemUiVisibility(view.getSystemUiVisibility() & ~flag);
    }
}
