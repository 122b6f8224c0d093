package insets;

/**
 * Light system bar control; a level that cannot change a bar leaves it as it is.
 */
public abstract class InsetsControllerBase {
    public void setLightStatusBar(boolean enabled) {
    }

    public void setLightNavBar(boolean enabled) {
    }
}
