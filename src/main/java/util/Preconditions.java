/*
 * Throws a NullPointerException with the given message; the method never returns normally.
 */
package util;

public final class Preconditions {
    public static void throwNullPointerException(String message) {
        throw new NullPointerException(message);
    }
}
