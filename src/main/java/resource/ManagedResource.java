/*
 * Abstract Closeable base; concrete subclasses must implement close(), so try-with-resources can
 * release them.
 */
package resource;

import java.io.Closeable;

abstract public class ManagedResource implements Closeable {
}
