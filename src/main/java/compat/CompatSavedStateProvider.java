package compat;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.savedstate.SavedStateRegistry;

/**
 * Saves the "androidx:appcompat" entry of the activity's state; the app keeps nothing in it.
 */
public final class CompatSavedStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final ComponentActivity activity;

    public CompatSavedStateProvider(ComponentActivity activity) { this.activity = activity; }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
