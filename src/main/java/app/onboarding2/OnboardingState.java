/*
 * Represents startup onboarding as three final value classes behind one marker interface, each
 * holding version numbers, with equals, hashCode and toString based on those numbers alone.
 */
package app.onboarding2;

/**
 * Onboarding state computed at start up.
 */
public interface OnboardingState {
    /**
     * State of the first time.
     *
     * @property version The version ID.
     */
    final class FirstTime implements OnboardingState {
        public final int version;

        public FirstTime(int version) {
            this.version = version;
        }

        @Override
        public final boolean equals(Object o) {
            // instanceof is false for null and for the other two classes, so FirstTime(3) never
            // equals Normal(3), even though both hash to 3.
            return o instanceof FirstTime && version == ((FirstTime) o).version;
        }

        @Override
        public final String toString() {
            return "FirstTime(version=" + version + ")";
        }

        @Override
        public final int hashCode() {
            // Returning version keeps hashCode consistent with equals, since equal states share a
            // version.
            return version;
        }
    }

    /**
     * @property version The version
     * @property lastVersion The last version
     */
    final class FirstTimeVersion implements OnboardingState {
        public final int version;
        public final int lastVersion;

        public FirstTimeVersion(int version, int lastVersion) {
            this.version = version;
            this.lastVersion = lastVersion;
        }

        @Override
        public final String toString() {
            return "FirstTimeVersion(version=" + version + ", lastVersion=" + lastVersion + ")";
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FirstTimeVersion)) {
                return false;
            }
            FirstTimeVersion other = (FirstTimeVersion) o;
            // Both fields must match, so FirstTimeVersion(2, 1) and FirstTimeVersion(2, 3) are not
            // equal.
            if (version != other.version) {
                return false;
            }
            return lastVersion == other.lastVersion;
        }

        @Override
        public final int hashCode() {
            // Example: (3, 2) hashes to 3*31+2 = 95 while (2, 3) gives 65, so swapping the fields
            // changes the hash.
            return version * 31 + lastVersion;
        }
    }

    /**
     * State of normal.
     *
     * @property version The version ID.
     */
    final class Normal implements OnboardingState {
        public final int version;

        public Normal(int version) {
            this.version = version;
        }

        @Override
        public final boolean equals(Object o) {
            // Same rule as FirstTime: equality depends only on version, and null or another class
            // gives false.
            return o instanceof Normal && version == ((Normal) o).version;
        }

        @Override
        public final String toString() {
            return "Normal(version=" + version + ")";
        }

        @Override
        public final int hashCode() {
            return version;
        }
    }
}
