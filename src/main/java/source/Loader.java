/*
 * Contract for producing a value without input; it returns Object, so callers cast it to the type
 * they need.
 */
package source;

public interface Loader {
    public Object load();
}
