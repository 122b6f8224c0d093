/*
 * Holds the view that a ViewContainer reaches through its host.
 */
package hosts;

import android.view.View;

public class ViewHost {
    public final View view;

    public ViewHost(View view) { this.view = view; }
}
