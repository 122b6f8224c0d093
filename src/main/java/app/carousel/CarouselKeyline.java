/*
 * Abstract base type for keylines; it declares no members of its own.
 */
package app.carousel;

public abstract class CarouselKeyline {
}
