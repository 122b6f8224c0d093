/*
 * Told which view finished animating, as ViewAnimationListener passes its view.
 */
package ui;

import android.view.View;

public interface AnimationEndListener
{
    void onAnimationEnd(View view);
}
