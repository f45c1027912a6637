/*
 * Abstract random source whose subclasses supply a java.util.Random instance.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random getRandom();

    public RandomSource() {
        super(0);
    }
}
