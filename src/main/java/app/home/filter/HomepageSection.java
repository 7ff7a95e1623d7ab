package app.home.filter;

import com.garritia.tdg.R;
import com.gardenor.food.search.SearchParam;
import com.gardenor.food.tagging.source.RecipeSource;

/**
 * List of homepage sections with their {@link RecipeSource} and {@link SearchParam} to execute a search
 *
 * @property titleRes the resource id for the section title
 * @property source the type of recipe
 * @property trackingName the section name for tracking
 * @property searchParams the [SearchParam] to execute the search on the section
 */
public enum HomepageSection {
    /**
     * Each constant passes exactly one SearchParam. Declaration order fixes ordinal(): QUICK is 0
     * and EASY is 1.
     */
    QUICK(R.string.homepage_title_quick_recipes, RecipeSource.QUICK, "Homepage_Quick_Slider", new SearchParam.Time(kotlin.collections.SetsKt.setOf(new String[]{"moins de 20 minutes"}))),
    EASY(R.string.homepage_title_easy_recipes, RecipeSource.EASY, "Homepage_Easy_Slider", new SearchParam.Difficulty(kotlin.collections.SetsKt.setOf(new String[]{"Facile"})));

    /**
     * The section title resource id
     */
    public final int titleRes;

    /**
     * The type of recipe for the section
     */
    public final RecipeSource source;

    /**
     * The section name used for tracking
     */
    public final String trackingName;

    /**
     * The {@link SearchParam} for the search to be executed on this section
     */
    public final SearchParam[] searchParams;

    /**
     * Constructor for the enum
     *
     * @param titleRes the resource id for the section title
     * @param source the type of recipe
     * @param trackingName the section name for tracking
     * @param searchParams the {@link SearchParam}s to execute the search on the section
     */
    HomepageSection(int titleRes, RecipeSource source, String trackingName, SearchParam... searchParams) {
        this.titleRes = titleRes;
        this.source = source;
        this.trackingName = trackingName;
        // The array is kept as given; changing its elements changes the shared constant for every
        // user.
        this.searchParams = searchParams;
    }
}
