/*
 * Lists the search parameters with the key each is stored and sent under, its label and its Kind,
 * and turns raw values into typed SearchParam objects. Each key has a branch in exactly one of the
 * three create methods, the one matching its kind, so callers must pick the method from kind. The
 * other two methods throw UnsupportedOperationException naming the key and its kind. FilterItem
 * builds its params through createMultiple, and SearchFilters makes a filter section from MULTIPLE
 * keys.
 */
package com.gardenor.food.search

/** How many values a search parameter takes. */
enum class Kind {
    /**
     * One string value, built with createUnique.
     */
    UNIQUE,
    /**
     * A set of string values, built with createMultiple; only these keys can get a filter section.
     */
    MULTIPLE,
    /**
     * A Boolean, built with createFlag.
     */
    FLAG,
}

/**
 * The search parameters that the search API knows: the name it is sent under, a readable label and
 * how many values it takes. Each builds its typed SearchParam; the builder of another kind throws
 * UnsupportedOperationException.
 */
enum class SearchKey2(val paramKey: String, val displayName: String, val kind: Kind) {
    /**
     * Entry order is the order of the filter sections, since SearchFilters walks the entries in
     * turn. The paramKey is also the key under which params are stored in maps and looked up by
     * FilterItem.
     */
    QUERY("q", "Query", Kind.UNIQUE),
    SORT("sort", "Sort", Kind.UNIQUE),
    OCCASION("occasion", "Occasion", Kind.MULTIPLE),
    MEAL("meal", "Meal", Kind.MULTIPLE),
    CATEGORIES("categories", "Categories", Kind.MULTIPLE),
    /**
     * Takes several values but is kept off the filter screen by SearchFilters, as is
     * LEGACY_TAG_ID.
     */
    CATEGORY_IDS("categoryIds", "Category ids", Kind.MULTIPLE),
    PRIMARY_INGREDIENTS("primaryIngredients", "Primary ingredients", Kind.MULTIPLE),
    LEGACY_TAG_ID("legacyTagId", "Legacy tag id", Kind.MULTIPLE),
    INGREDIENTS("ingredients", "Ingredients", Kind.MULTIPLE),
    THEME("theme", "Theme", Kind.MULTIPLE),
    HOLIDAY("holiday", "Holiday", Kind.MULTIPLE),
    /**
     * Takes a single value, unlike LEGACY_TAG_ID.
     */
    LEGACY_TAG("legacyTag", "Legacy tag", Kind.UNIQUE),
    SEASON("season", "Season", Kind.MULTIPLE),
    TIME("time", "Time", Kind.MULTIPLE),
    DIFFICULTY("difficulty", "Difficulty", Kind.MULTIPLE),
    COOKING("cooking", "Cooking", Kind.MULTIPLE),
    COST("cost", "Cost", Kind.MULTIPLE),
    TEMPERATURE("temperature", "Temperature", Kind.MULTIPLE),
    EQUIPMENTS("equipments", "Equipments", Kind.MULTIPLE),
    TASTE("taste", "Taste", Kind.MULTIPLE),
    SERVICE("service", "Service", Kind.MULTIPLE),
    RESTRICTION("restriction", "Restriction", Kind.MULTIPLE),
    FORMAT("format", "Format", Kind.MULTIPLE),
    TYPE("type", "Type", Kind.MULTIPLE),
    GLOBAL_ORIGIN("globalOrigin", "Global origin", Kind.MULTIPLE),
    FRENCH_ORIGIN("frenchOrigin", "French origin", Kind.MULTIPLE),
    RATING("rating", "Rating", Kind.MULTIPLE),
    AUTHOR("author", "Author", Kind.UNIQUE),
    HAS_STEP_BY_STEP("hasStepByStep", "Has step by step", Kind.FLAG),
    HAS_VIDEO("hasVideo", "Has video", Kind.FLAG),
    HAS_COVER("hasCover", "Has cover", Kind.FLAG),
    VIDEO_TYPE("videoType", "Video type", Kind.MULTIPLE),
    VIDEO_GENERATED("videoGenerated", "Video generated", Kind.FLAG),
    ;

    /**
     * Only QUERY, SORT, LEGACY_TAG and AUTHOR have a branch. For example, MEAL.createUnique("x")
     * reaches else and throws with the message "MEAL takes MULTIPLE values".
     */
    fun createUnique(value: String): SearchParam = when (this) {
            QUERY -> SearchParam.Query(value)
            SORT -> SearchParam.Sort(value)
            LEGACY_TAG -> SearchParam.LegacyTag(value)
            AUTHOR -> SearchParam.Author(value)
        else -> throw UnsupportedOperationException("$this takes $kind values")
    }

    /**
     * Has a branch for each MULTIPLE key. FilterItem calls it with the grown or shrunk value set;
     * for example, MEAL with {"a"} plus "b" builds Meal({"a", "b"}).
     */
    fun createMultiple(values: Set<String>): SearchParam = when (this) {
            OCCASION -> SearchParam.Occasion(values)
            MEAL -> SearchParam.Meal(values)
            CATEGORIES -> SearchParam.Categories(values)
            CATEGORY_IDS -> SearchParam.CategoryIds(values)
            PRIMARY_INGREDIENTS -> SearchParam.PrimaryIngredients(values)
            LEGACY_TAG_ID -> SearchParam.LegacyTagId(values)
            INGREDIENTS -> SearchParam.Ingredients(values)
            THEME -> SearchParam.Theme(values)
            HOLIDAY -> SearchParam.Holiday(values)
            SEASON -> SearchParam.Season(values)
            TIME -> SearchParam.Time(values)
            DIFFICULTY -> SearchParam.Difficulty(values)
            COOKING -> SearchParam.Cooking(values)
            COST -> SearchParam.Cost(values)
            TEMPERATURE -> SearchParam.Temperature(values)
            EQUIPMENTS -> SearchParam.Equipments(values)
            TASTE -> SearchParam.Taste(values)
            SERVICE -> SearchParam.Service(values)
            RESTRICTION -> SearchParam.Restriction(values)
            FORMAT -> SearchParam.Format(values)
            TYPE -> SearchParam.Type(values)
            GLOBAL_ORIGIN -> SearchParam.GlobalOrigin(values)
            FRENCH_ORIGIN -> SearchParam.FrenchOrigin(values)
            RATING -> SearchParam.Rating(values)
            VIDEO_TYPE -> SearchParam.VideoType(values)
        else -> throw UnsupportedOperationException("$this takes $kind values")
    }

    /**
     * Builds the param for false too, so a flag set to false is a param of its own rather than an
     * absent one.
     */
    fun createFlag(value: Boolean): SearchParam = when (this) {
            HAS_STEP_BY_STEP -> SearchParam.HasStepByStep(value)
            HAS_VIDEO -> SearchParam.HasVideo(value)
            HAS_COVER -> SearchParam.HasCover(value)
            VIDEO_GENERATED -> SearchParam.VideoGenerated(value)
        else -> throw UnsupportedOperationException("$this takes $kind values")
    }
}
