/*
 * Random source built on BaseRandom with 0 that hands out the calling thread's ThreadLocalRandom.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomProvider extends BaseRandom {
    public Random createRandom() {
        Random current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }

    public RandomProvider() {
        super(0);
    }
}
