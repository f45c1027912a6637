package unnamed;

/** Kotlin-stdlib shim: a Kotlin Random drawing its bits from a java.util.Random. */
public abstract class RandomBase extends kotlin.random.Random {
    public RandomBase(int unused) {
    }

    public abstract java.util.Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        return (getRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
