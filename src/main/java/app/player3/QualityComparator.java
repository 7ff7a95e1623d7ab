package app.player3;

import com.gardenor.core.player.model.QualitySource;

import java.util.Comparator;

public final class QualityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Passes second before first, so ordering is the reverse of ch.a_2.r's.
        return kotlin.comparisons.ComparisonsKt.compareValues(((QualitySource) second).quality, ((QualitySource) first).quality);
    }
}
