/*
 * Mutable width and height pair; both constructors leave them at 0.
 */
package app.carousel;

public final class KeylineBounds {
    public float width;
    public float height;

    public KeylineBounds() {}

    public KeylineBounds(int i) {}
}
