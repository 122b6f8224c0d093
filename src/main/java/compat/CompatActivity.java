package compat;

import androidx.activity.ComponentActivity;

/**
 * The app's activity base: ComponentActivity's saved-state registry and context listeners.
 */
public class CompatActivity extends ComponentActivity {
}
