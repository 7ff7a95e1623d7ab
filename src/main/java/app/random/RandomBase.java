package app.random;

import java.io.Serializable;

/**
 * Base class for pseudo-random number generators.
 */
public abstract class RandomBase {
    /**
     * Returns {@code bitCount} random bits in the low-order bits of the result.
     */
    public abstract int nextBits(int bitCount);

    /**
     * Returns the next random `Int` number.
     */
    public abstract int nextInt2();

    /**
     * Returns an `Int` number uniformly distributed between 0 (inclusive) and the specified [until] bound.
     */
    public abstract int nextIntBelow(int until);

    /**
     * Returns an `Int` number uniformly distributed between the specified [from] (inclusive) and [until]
     * (exclusive) bounds; throws {@link IllegalArgumentException} unless [until] is greater than [from].
     */
    public int nextIntBetween(int from, int until) {
        if (until > from) {
            int testBits = until - from;
            // A span wider than Integer.MAX_VALUE overflows to a negative number; only exactly
            // 2^31 (MIN_VALUE) stays here, as a power of two with 31 bits.
            if (testBits > 0 || testBits == Integer.MIN_VALUE) {
                int rnd;
                // For a power-of-two span, take exactly log2(span) bits with no rejection. For
                // example, span 8 uses 3 bits.
                if ((-testBits & testBits) == testBits) {
                    int n = testBits;
                    int bitCount = 31 - Integer.numberOfLeadingZeros(n);

                    return from + nextBits(bitCount);
                }

                int bits;
                do {
                    // Drop the sign bit to get a non-negative value. The loop test overflows
                    // exactly when bits falls in the last, incomplete block of testBits, and
                    // rejecting those keeps the result uniform. For example, testBits 3 and bits
                    // 2147483647 give rnd 1, the sum overflows, and the value is redrawn.
                    bits = nextInt2() >>> 1;
                    rnd = bits % testBits;
                } while (bits - rnd + testBits - 1 < 0);

                return from + rnd;
            }
            // The span exceeds the int range, so draw full ints until one lies in [from, until).
            while (true) {
                int rnd = nextInt2();
                if (from <= rnd && rnd < until)
                    return rnd;
            }
        } else {
            // Equal bounds also throw, because the range must be non-empty.
            throw new IllegalArgumentException(ch.a_2.k(from, until).toString());
        }
    }

    /**
     * Returns the next random `Long` number.
     */
    public abstract long nextLongRaw();

    /**
     * Returns an `Long` number uniformly distributed between 0 (inclusive) and the [until] bound.
     */
    public long nextLong2(long until) {
        // Delegates to nextLongBelow, so an override there also changes this method.
        return nextLongBelow(until);
    }

    /**
     * Returns an `Long` number uniformly distributed between 0 (inclusive) and the [until] bound
     * (exclusive); throws {@link IllegalArgumentException} unless [until] is positive.
     */
    public long nextLongBelow(long until) {
        // Zero and negative bounds throw here.
        if (!(until > 0)) {
            throw new IllegalArgumentException(ch.a_2.k(0L, until).toString());
        }
        if (until > 0) {
            long rnd;

            // For a power of two, exactly one of the two 32-bit halves of until is nonzero.
            if ((-until & until) == until) {
                int testBits = (int) until;
                int testBitsHi = (int) (until >>> 32);
                // The bound fits in the low half. For example, until 16 uses 4 bits, and until 1
                // gives bitCount 0, which always yields 0.
                if (testBits != 0) {
                    int n = testBits;
                    int bitCount = 31 - Integer.numberOfLeadingZeros(n);
                    return (nextBits(bitCount) & 0xFFFFFFFFL);
                }
                // until is exactly 2^32, so one full int is zero-extended by the mask.
                if (testBitsHi == 1)
                    return (nextInt2() & 0xFFFFFFFFL);

                // For higher powers, random high bits sit above a full random low int. For
                // example, 2^40 gives testBitsHi 256 and 8 high bits.
                int n = testBitsHi;
                int bitCount = 31 - Integer.numberOfLeadingZeros(n);

                int upper = nextBits(bitCount);
                int lower = nextInt2();
                return ((upper & 0xFFFFFFFFL) << 32) + (lower & 0xFFFFFFFFL);
            }

            long bits;
            do {
                // This uses the same rejection as the int case on 63 non-negative bits; the sum
                // overflows only in the last incomplete block of until.
                bits = nextLongRaw() >>> 1;
                rnd = bits % until;
            } while (bits - rnd + until - 1 < 0);

            return rnd;
        }

        while (true) {
            long rnd = nextLongRaw();

            if (0 <= rnd && rnd < until)
                return rnd;
        }
    }

    /**
     * Default generator; delegates every call to {@link #platformRandom}.
     */
    public static final DefaultRandom Default = new DefaultRandom();

    /**
     * Platform generator used by {@link #Default}.
     */
    public static final RandomBase platformRandom = pw.b_2.a.b();

    /**
     * Forwards every call, including the bounded ones, to platformRandom. Default is built before
     * platformRandom is assigned, which works only because platformRandom is read per call and not
     * in the constructor.
     */
    public static final class DefaultRandom extends RandomBase implements Serializable {
        @Override
        public int nextBits(int bitCount) {
            return platformRandom.nextBits(bitCount);
        }

        @Override
        public int nextInt2() {
            return platformRandom.nextInt2();
        }

        @Override
        public int nextIntBelow(int until) {
            return platformRandom.nextIntBelow(until);
        }

        @Override
        public int nextIntBetween(int from, int until) {
            return platformRandom.nextIntBetween(from, until);
        }

        @Override
        public long nextLongRaw() {
            return platformRandom.nextLongRaw();
        }

        @Override
        public long nextLong2(long until) {
            return platformRandom.nextLong2(until);
        }

        @Override
        public long nextLongBelow(long until) {
            return platformRandom.nextLongBelow(until);
        }

        /**
         * Serialization writes the SerializedForm singleton, and its readResolve returns Default,
         * so deserializing yields the shared instance.
         */
        @SuppressWarnings("unused")
        private Object writeReplace() {
            return DefaultRandom.SerializedForm.instance;
        }

        public static final class SerializedForm implements Serializable {
            public static final SerializedForm instance = new SerializedForm();
            private static final long serialVersionUID = 0L;

            private Object readResolve() {
                return Default;
            }
        }
    }
}
