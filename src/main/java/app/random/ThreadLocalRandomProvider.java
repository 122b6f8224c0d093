/*
 * Supplies the calling thread's own ThreadLocalRandom, so threads do not share one generator.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import randomimpl.PlatformRandom;

public final class ThreadLocalRandomProvider extends PlatformRandom {
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
