package app.article2;

import com.gardenor.food.model.ResultPage;

public final class PagingDefaults {
    /**
     * Paging starts at index zero, so the first page is 0.
     */
    public static final int defaultPageIndex = 0;

    static {
        // The page is built but not kept
        new ResultPage<>(kotlin.collections.CollectionsKt.emptyList(), 8, null);
    }
}
