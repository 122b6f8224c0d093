package callbacks;

/**
 * Handed to the bar controllers beside their window; they call nothing on it.
 */
public interface WindowCallback {
}
