package app.player3;

import com.gardenor.core.player.model.QualitySource;

import java.util.Comparator;

public final class QualityComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Passes second before first, so the highest quality comes first.
        return kotlin.comparisons.ComparisonsKt.compareValues(((QualitySource) second).quality, ((QualitySource) first).quality);
    }
}
