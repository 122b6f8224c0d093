/*
 * When the activity's context becomes available, drops the restored compat entry so that it is not
 * left unclaimed.
 */
package compat;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Takes back the "androidx:appcompat" entry that CompatSavedStateProvider saved.
 */
public final class CompatContextListener implements OnContextAvailableListener {
    public final ComponentActivity activity;

    public CompatContextListener(ComponentActivity activity) { this.activity = activity; }

    @Override
    public void onContextAvailable(Context context) {
        // Consuming removes the entry from the registry, so a second call for the same key returns
        // null.
        activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
    }
}
