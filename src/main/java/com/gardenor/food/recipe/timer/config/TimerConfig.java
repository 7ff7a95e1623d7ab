/*
 * Models a timer setting as one of three variants: NoneConfig and OffConfig each expose a single
 * shared instance, while NumberConfig carries an int. Only NumberConfig defines value equality and
 * hashing; the other two rely on identity.
 */
package com.gardenor.food.recipe.timer.config;

public interface TimerConfig {

    public static final class NoneConfig implements TimerConfig {

        public static final NoneConfig INSTANCE = new NoneConfig();
    }

    public static final class NumberConfig implements TimerConfig {

        public final int number;

        @Override
        public final String toString() {
            return "Number(number=" + this.number + ")";
        }

        public NumberConfig(int number) {
            this.number = number;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false.
            if (!(obj instanceof NumberConfig)) {
                return false;
            }
            if (this.number == ((NumberConfig) obj).number) {
                return true;
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // The number is the hash, so two NumberConfig(5) objects both hash to 5, matching
            // equals.
            return this.number;
        }
    }

    public static final class OffConfig implements TimerConfig {

        public static final OffConfig INSTANCE = new OffConfig();
    }
}
