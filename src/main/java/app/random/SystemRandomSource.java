package app.random;

import java.util.Random;

/**
 * A {@link RandomBase} backed by the {@link Random} returned from {@link #random()}.
 */
public abstract class SystemRandomSource extends RandomBase {

    /**
     * The {@link Random} used as the source of randomness.
     */
    public abstract Random random();

    /**
     * Returns {@code bitCount} random bits in the low-order bits of the result; zero when
     * {@code bitCount} is zero.
     */
    @Override
    public final int nextBits(int bitCount) {
        // (-bitCount >> 31) is all ones for bitCount 1..32 and zero for 0. This masks the 0 case,
        // where Java's shift by 32 is a shift by 0. For example, bitCount 3 keeps the top 3 bits.
        return random().nextInt() >>> (32 - bitCount) & (-bitCount >> 31);
    }

    /**
     * Returns the next random `Int` number.
     */
    @Override
    public final int nextInt2() {
        return random().nextInt();
    }

    /**
     * Returns an `Int` number uniformly distributed between 0 (inclusive) and the specified [until] bound.
     */
    @Override
    public final int nextIntBelow(int until) {
        // Random.nextInt(until) throws IllegalArgumentException when until is not positive.
        return random().nextInt(until);
    }

    /**
     * Returns the next random `Long` number.
     */
    @Override
    public final long nextLongRaw() {
        return random().nextLong();
    }
}
