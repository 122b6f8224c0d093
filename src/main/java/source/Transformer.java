/*
 * Contract mapping one value to another; input and output are both plain Object, so
 * implementations fix the actual types.
 */
package source;

public interface Transformer {
    public Object transform(Object o);
}
