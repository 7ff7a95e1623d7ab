package app.filter2;

import lombok.ToString;

@ToString
public final class RepeatingNativePattern {
    public final int frequency;

    public final int offset;

    /**
     * Creates a pattern with the given frequency and no offset.
     *
     * @param frequency the frequency of the pattern
     */
    public RepeatingNativePattern(int frequency) {
        this.frequency = frequency;
        this.offset = 0;
    }

    /**
     * Compares both fields, matching hashCode below; objects with the same values but different
     * identity compare equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RepeatingNativePattern)) {
            return false;
        }
        RepeatingNativePattern other = (RepeatingNativePattern) o;
        if (frequency != other.frequency) {
            return false;
        }
        return offset == other.offset;
    }

    @Override
    public final int hashCode() {
        // Frequency 2 with offset 0 gives 62; large frequencies wrap silently on int overflow.
        return frequency * 31 + offset;
    }
}
