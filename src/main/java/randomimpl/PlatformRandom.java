/*
 * Supplies a java.util.Random; each subclass picks which instance it returns.
 */
package randomimpl;

import java.util.Random;

public abstract class PlatformRandom {
    public abstract Random getRandom();
}
