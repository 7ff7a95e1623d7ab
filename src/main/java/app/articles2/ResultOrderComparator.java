package app.articles2;

import entities.RecipePhoto;
import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class ResultOrderComparator<T> implements Comparator {
    @Override
    public final int compare(Object o, Object o2) {
        final RecipePhoto first = (RecipePhoto) o;
        final RecipePhoto second = (RecipePhoto) o2;
        // Only the order of each photo is passed on, so no other field affects the result.
        return ComparisonsKt.compareValues(first.getOrder(), second.getOrder());
    }
}
