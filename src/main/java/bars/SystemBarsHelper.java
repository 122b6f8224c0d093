/*
 * Turns the light appearance of the status bars or the navigation bars on or off, one kind of bar
 * per call.
 */
package bars;

import android.view.WindowInsetsController;

/**
 * Sets or clears the light appearance of the bars through a WindowInsetsController (SDK 30+).
 */
public final class SystemBarsHelper {
    public static void setLightStatusBars(WindowInsetsController controller) {
        // The mask limits the change to the status-bar bit, so every other appearance bit keeps
        // its current value.
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void clearLightStatusBars(WindowInsetsController controller) {
        // A value of 0 with the same mask clears just that bit.
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void clearLightNavigationBars(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
