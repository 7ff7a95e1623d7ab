/*
 * Models search parameters as a sealed family of parcelable values, each identified by the string
 * paramKey. Subtypes fall into three kinds by value shape: Unique holds one string, Multiple holds
 * a set of strings, and Flag holds a boolean. Every class except Unknown is also Known and takes
 * its paramKey and displayName from one SearchKey2 entry. fromMapEntry turns a raw key-to-strings
 * entry into a param by looking up that entry's kind, and falls back to Unknown when the key is
 * unrecognized or the values do not fit. Callers store params in maps keyed by paramKey through
 * putParam or putAllParams and combine set-valued ones with merge. Each class writes its fields to
 * a Parcel and its CREATOR reads them back in the same order; set-valued fields go through the
 * private writeValues/readValues pair.
 */
package com.gardenor.food.search

import android.os.Parcel
import android.os.Parcelable

/**
 * Every param exposes paramKey, and the rest of this file keys on it: map storage, the merge
 * precondition and the fromMapEntry lookup all compare it. Because the interface extends
 * Parcelable, each implementation must supply writeToParcel, describeContents and a CREATOR. Being
 * sealed, a when over SearchParam or its sub-interfaces can be exhaustive without an else branch.
 */
sealed interface SearchParam : Parcelable {

    /**
     * The key identifying the param
     */
    val paramKey: String

    /**
     * Readable information about the param
     */
    val displayName: String

    /**
     * Binds a param to the SearchKey2 entry it was built for. fromMapEntry checks that the key of
     * any Known param it creates equals the entry it looked up, so each class's key must match the
     * kind it is created through.
     */
    sealed interface Known : SearchParam {
        val key: SearchKey2
    }

    /**
     * Holds a single string. When fromMapEntry builds one, it takes only the first value of the
     * entry's set, so for ["pasta", "soup"] it keeps "pasta" and drops the rest.
     */
    sealed interface Unique : SearchParam {
        val value: String

        /**
         * An empty companion gives Unique.Companion as a receiver on which extension functions can
         * be declared; Multiple and Flag declare one for the same reason, and none of them holds
         * members here.
         */
        companion object
    }

    /**
     * Holds an unordered set of strings. Duplicates collapse on construction, so combining params
     * with merge can never produce repeated values.
     */
    sealed interface Multiple : SearchParam {
        val values: Set<String>

        /**
         * Merge two params with the same paramKey into one.
         * Fail on params with different paramKey
         */
        fun merge(multiple: Multiple): Multiple

        companion object
    }

    /**
     * Holds one boolean. From a map entry it is parsed from the first string of the entry, and in
     * a Parcel it is stored as an int.
     */
    sealed interface Flag : SearchParam {
        val value: Boolean

        companion object
    }

    /**
     * The fallback param for keys that match no SearchKey2 entry, or whose values could not be
     * turned into the expected kind. It is the only class here that is not Known. Its paramKey is
     * a constructor property, so unlike the Known classes, two Unknowns are equal only when both
     * key and values match.
     */
    data class Unknown(
        override val paramKey: String,
        override val values: Set<String>
    ) : Multiple {
        /**
         * With no SearchKey2 entry to supply a readable label, the raw key itself is shown.
         */
        override val displayName: String
            get() = paramKey

        /**
         * The check compares paramKey strings, not classes, so any Multiple with the same key
         * passes. The result always keeps this param's key, and values are a set union in the
         * receiver's order: Unknown("foo", {"1"}) merged with a Multiple under "foo" holding
         * {"2","1"} gives Unknown("foo", {"1","2"}). A Multiple under "bar" throws
         * IllegalArgumentException.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Unknown(
                paramKey = paramKey,
                values = values + multiple.values
            )
        }

        /**
         * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
         * Android's Parcel looks up to rebuild the class.
         */
        companion object CREATOR : Parcelable.Creator<Unknown> {
            /**
             * Reads in exactly the order writeToParcel writes: first the key string, then the
             * count-prefixed values. A null key in the parcel fails the !! with a
             * NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): Unknown = Unknown(
                paramKey = parcel.readString()!!,
                values = parcel.readValues()
            )

            /**
             * Gives Android a typed array of the requested size with every slot null, for
             * unparcelling arrays of this class.
             */
            override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
        }

        /**
         * Unlike the Known Multiple classes, the key is written too, because nothing else in the
         * parcel records which key this Unknown carried.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeString(paramKey)
            writeValues(values)
        }

        /**
         * Returns 0 because the param holds only strings, with no file descriptors to flag to
         * Parcel.
         */
        override fun describeContents(): Int = 0
    }

    /**
     * A Unique param under SearchKey2.QUERY; it carries only the value and takes key, paramKey and
     * displayName from that entry.
     */
    data class Query(override val value: String) : SearchParam.Unique, Known {

        /**
         * key and the two derived properties are declared in the body, not the constructor. The
         * data-class equals, hashCode, toString and copy therefore use only value: Query("a")
         * equals any other Query("a").
         */
        override val key: SearchKey2 = SearchKey2.QUERY
        /**
         * Initializers run top to bottom, so key must be declared above this line. Moved below,
         * key would still be null on the JVM when read here and construction would throw.
         */
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName


        companion object CREATOR : Parcelable.Creator<Query> {
            /**
             * Mirrors writeToParcel's single string. A null string in the parcel fails the !! with
             * a NullPointerException, since value is non-null.
             */
            override fun createFromParcel(parcel: Parcel): Query = Query(
                value = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Query?> = arrayOfNulls(size)
        }

        /**
         * Only the value is written, with no count and no key, because the class alone tells the
         * reader which SearchKey2 entry applies.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Unique param under SearchKey2.SORT, built the same way as Query. Equality still depends
     * only on value, so Sort("x") and Query("x") are different classes and never equal each other.
     */
    data class Sort(override val value: String) : SearchParam.Unique, Known {

        override val key: SearchKey2 = SearchKey2.SORT
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName


        companion object CREATOR : Parcelable.Creator<Sort> {
            override fun createFromParcel(parcel: Parcel): Sort = Sort(
                value = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Sort?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.OCCASION. The remaining Multiple classes below follow the
     * same pattern: a fixed key, a union-based merge and a count-prefixed parcel layout.
     */
    data class Occasion(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.OCCASION
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        /**
         * Rejects any Multiple with a different paramKey by throwing IllegalArgumentException.
         * Passing the check does not require the same class, so an Unknown that carries this key's
         * string also merges.
         */
        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            // The result is always rebuilt as this class. For {"a","b"} merged with {"b","c"}, the
            // union iterates "a","b","c" and the shared "b" appears once.
            return Occasion(values = values + multiple.values)
        }

        /**
         * Rebuilds the set from the parcel through readValues; no key is read because the class
         * fixes it.
         */
        companion object CREATOR : Parcelable.Creator<Occasion> {
            override fun createFromParcel(parcel: Parcel): Occasion = Occasion(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Occasion?> = arrayOfNulls(size)
        }

        /**
         * Writes only the value count and the strings. The key is implied by the class, so
         * readValues alone restores everything.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.MEAL. Merge, parcel layout and equality on values alone
     * work as in Occasion.
     */
    data class Meal(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.MEAL
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Meal(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Meal> {
            override fun createFromParcel(parcel: Parcel): Meal = Meal(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Meal?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.CATEGORIES, behaving like Occasion.
     */
    data class Categories(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.CATEGORIES
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Categories(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Categories> {
            override fun createFromParcel(parcel: Parcel): Categories = Categories(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Categories?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.CATEGORY_IDS whose values are numeric ids kept as strings.
     * Merging and parcelling follow Occasion.
     */
    data class CategoryIds(override val values: Set<String>) : SearchParam.Multiple, Known {

        /**
         * Converts each int to its decimal string and collects the results into a set:
         * CategoryIds(3, 7, 3) yields {"3","7"}, and CategoryIds() yields an empty set.
         */
        constructor(vararg ids: Int) : this(values = ids.mapTo(mutableSetOf()) { "$it" })

        override val key: SearchKey2 = SearchKey2.CATEGORY_IDS
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return CategoryIds(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<CategoryIds> {
            override fun createFromParcel(parcel: Parcel): CategoryIds = CategoryIds(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<CategoryIds?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.PRIMARY_INGREDIENTS, behaving like Occasion.
     */
    data class PrimaryIngredients(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.PRIMARY_INGREDIENTS
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return PrimaryIngredients(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<PrimaryIngredients> {
            override fun createFromParcel(parcel: Parcel): PrimaryIngredients = PrimaryIngredients(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<PrimaryIngredients?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.LEGACY_TAG_ID. Do not confuse it with LegacyTag, which is
     * Unique and keeps only one value.
     */
    data class LegacyTagId(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.LEGACY_TAG_ID
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return LegacyTagId(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<LegacyTagId> {
            override fun createFromParcel(parcel: Parcel): LegacyTagId = LegacyTagId(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<LegacyTagId?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.INGREDIENTS. It is kept apart from PrimaryIngredients by
     * its key, so the two never merge with each other.
     */
    data class Ingredients(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.INGREDIENTS
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Ingredients(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Ingredients> {
            override fun createFromParcel(parcel: Parcel): Ingredients = Ingredients(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Ingredients?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.THEME, behaving like Occasion.
     */
    data class Theme(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.THEME
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Theme(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Theme> {
            override fun createFromParcel(parcel: Parcel): Theme = Theme(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.HOLIDAY, behaving like Occasion.
     */
    data class Holiday(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.HOLIDAY
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Holiday(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Holiday> {
            override fun createFromParcel(parcel: Parcel): Holiday = Holiday(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Holiday?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Unique param under SearchKey2.LEGACY_TAG. As with Query, only value takes part in equality
     * and is written to the parcel.
     */
    data class LegacyTag(override val value: String) : SearchParam.Unique, Known {

        override val key: SearchKey2 = SearchKey2.LEGACY_TAG
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<LegacyTag> {
            override fun createFromParcel(parcel: Parcel): LegacyTag = LegacyTag(
                value = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LegacyTag?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.SEASON, behaving like Occasion.
     */
    data class Season(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.SEASON
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Season(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Season> {
            override fun createFromParcel(parcel: Parcel): Season = Season(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Season?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.TIME. Its values are plain strings, and nothing here
     * parses them as durations.
     */
    data class Time(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.TIME
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Time(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Time> {
            override fun createFromParcel(parcel: Parcel): Time = Time(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.DIFFICULTY, behaving like Occasion.
     */
    data class Difficulty(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.DIFFICULTY
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Difficulty(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Difficulty> {
            override fun createFromParcel(parcel: Parcel): Difficulty = Difficulty(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Difficulty?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.COOKING, behaving like Occasion.
     */
    data class Cooking(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.COOKING
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Cooking(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Cooking> {
            override fun createFromParcel(parcel: Parcel): Cooking = Cooking(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Cooking?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.COST. Values stay strings, so merge compares them
     * textually: "1" and "01" are kept as two entries.
     */
    data class Cost(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.COST
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Cost(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Cost> {
            override fun createFromParcel(parcel: Parcel): Cost = Cost(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Cost?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.TEMPERATURE, behaving like Occasion.
     */
    data class Temperature(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.TEMPERATURE
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Temperature(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Temperature> {
            override fun createFromParcel(parcel: Parcel): Temperature = Temperature(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Temperature?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.EQUIPMENTS, behaving like Occasion.
     */
    data class Equipments(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.EQUIPMENTS
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Equipments(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Equipments> {
            override fun createFromParcel(parcel: Parcel): Equipments = Equipments(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Equipments?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.TASTE, behaving like Occasion.
     */
    data class Taste(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.TASTE
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Taste(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Taste> {
            override fun createFromParcel(parcel: Parcel): Taste = Taste(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Taste?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.SERVICE, behaving like Occasion.
     */
    data class Service(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.SERVICE
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Service(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Service> {
            override fun createFromParcel(parcel: Parcel): Service = Service(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.RESTRICTION, behaving like Occasion.
     */
    data class Restriction(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.RESTRICTION
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Restriction(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Restriction> {
            override fun createFromParcel(parcel: Parcel): Restriction = Restriction(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Restriction?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.FORMAT, behaving like Occasion.
     */
    data class Format(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.FORMAT
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Format(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Format> {
            override fun createFromParcel(parcel: Parcel): Format = Format(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Format?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.TYPE. The name matches no Kotlin keyword, so it needs no
     * escaping at call sites.
     */
    data class Type(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.TYPE
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Type(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type = Type(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Type?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.GLOBAL_ORIGIN. It merges only with params sharing that
     * key, never with FrenchOrigin.
     */
    data class GlobalOrigin(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.GLOBAL_ORIGIN
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return GlobalOrigin(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<GlobalOrigin> {
            override fun createFromParcel(parcel: Parcel): GlobalOrigin = GlobalOrigin(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<GlobalOrigin?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.FRENCH_ORIGIN, behaving like Occasion.
     */
    data class FrenchOrigin(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.FRENCH_ORIGIN
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return FrenchOrigin(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<FrenchOrigin> {
            override fun createFromParcel(parcel: Parcel): FrenchOrigin = FrenchOrigin(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<FrenchOrigin?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.RATING. Values stay strings, with no numeric parsing or
     * range check here.
     */
    data class Rating(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.RATING
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return Rating(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<Rating> {
            override fun createFromParcel(parcel: Parcel): Rating = Rating(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Unique param under SearchKey2.AUTHOR. It carries one string and is parcelled like Query.
     */
    data class Author(override val value: String) : SearchParam.Unique, Known {

        override val key: SearchKey2 = SearchKey2.AUTHOR
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<Author> {
            override fun createFromParcel(parcel: Parcel): Author = Author(
                value = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Author?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Flag param under SearchKey2.HAS_STEP_BY_STEP. Equality depends only on value, so there are
     * exactly two distinct instances by equals.
     */
    data class HasStepByStep(override val value: Boolean) : SearchParam.Flag, Known {

        override val key: SearchKey2 = SearchKey2.HAS_STEP_BY_STEP
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<HasStepByStep> {
            /**
             * Any nonzero int reads as true, so a parcel holding 2 still gives true; writeToParcel
             * itself only ever writes 0 or 1.
             */
            override fun createFromParcel(parcel: Parcel): HasStepByStep = HasStepByStep(
                value = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<HasStepByStep?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Stores the boolean as an int, 1 for true and 0 for false, which createFromParcel
            // decodes with != 0.
            out.writeInt(if (value) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Flag param under SearchKey2.HAS_VIDEO, parcelled as a 0/1 int like HasStepByStep.
     */
    data class HasVideo(override val value: Boolean) : SearchParam.Flag, Known {

        override val key: SearchKey2 = SearchKey2.HAS_VIDEO
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<HasVideo> {
            override fun createFromParcel(parcel: Parcel): HasVideo = HasVideo(
                value = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<HasVideo?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (value) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Flag param under SearchKey2.HAS_COVER, parcelled as a 0/1 int like HasStepByStep.
     */
    data class HasCover(override val value: Boolean) : SearchParam.Flag, Known {

        override val key: SearchKey2 = SearchKey2.HAS_COVER
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<HasCover> {
            override fun createFromParcel(parcel: Parcel): HasCover = HasCover(
                value = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<HasCover?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (value) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Multiple param under SearchKey2.VIDEO_TYPE, behaving like Occasion. It is separate from
     * the HasVideo flag, so both can sit in one map under different keys.
     */
    data class VideoType(override val values: Set<String>) : SearchParam.Multiple, Known {

        override val key: SearchKey2 = SearchKey2.VIDEO_TYPE
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        override fun merge(multiple: Multiple): Multiple {
            require(paramKey == multiple.paramKey) { "$this cannot be merged with $multiple" }

            return VideoType(values = values + multiple.values)
        }

        companion object CREATOR : Parcelable.Creator<VideoType> {
            override fun createFromParcel(parcel: Parcel): VideoType = VideoType(
                values = parcel.readValues()
            )

            override fun newArray(size: Int): Array<VideoType?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) = out.run {
            writeValues(values)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * A Flag param under SearchKey2.VIDEO_GENERATED, parcelled as a 0/1 int like HasStepByStep.
     */
    data class VideoGenerated(override val value: Boolean) : SearchParam.Flag, Known {

        override val key: SearchKey2 = SearchKey2.VIDEO_GENERATED
        override val paramKey: String = key.paramKey
        override val displayName: String = key.displayName

        companion object CREATOR : Parcelable.Creator<VideoGenerated> {
            override fun createFromParcel(parcel: Parcel): VideoGenerated = VideoGenerated(
                value = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<VideoGenerated?> = arrayOfNulls(size)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (value) 1 else 0)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Factory and map helpers; every param reaches a map keyed by its paramKey through here.
     */
    companion object {
        /**
         * Builds exactly one param per entry and never returns null. Recognized keys are
         * dispatched on their Kind; unrecognized keys, empty values for Unique or Flag, and any
         * create call that throws UnsupportedOperationException all become Unknown, which keeps
         * the raw key and every value.
         */
        fun fromMapEntry(entry: Map.Entry<String, Collection<String>>): SearchParam {
            // Linear search over all SearchKey2 entries comparing paramKey exactly, so case
            // matters. If two entries shared a paramKey, find would return the first one.
            val searchKey = SearchKey2.values().find { it.paramKey == entry.key }

            if (searchKey != null) {
                // An entry whose value is already a Set is reused without copying; any other
                // collection is copied, collapsing duplicates: ["x","x","y"] becomes {"x","y"}.
                val values = entry.value as? Set<String> ?: entry.value.toSet()

                // Both catches cover the whole when. A failure in any branch therefore yields
                // Unknown instead of reaching the caller.
                val param = try {
                    when (searchKey.kind) {
                        // An empty set makes first() throw NoSuchElementException, which is caught
                        // below. With more than one value, only the first in iteration order is
                        // kept.
                        Kind.UNIQUE -> searchKey.createUnique(values.first())
                        // The whole set is passed through, so a Multiple may be built with zero
                        // values.
                        Kind.MULTIPLE -> searchKey.createMultiple(values)
                        // Kotlin's toBoolean is true only for "true" in any letter case: "TRUE"
                        // gives true, while "1" or "yes" gives false and still yields a Flag, not
                        // Unknown.
                        Kind.FLAG -> searchKey.createFlag(values.first().toBoolean())
                    }
                } catch (e: NoSuchElementException) {
                    // Values the key cannot take fall back to an unknown param
                    Unknown(entry.key, values)
                } catch (e: UnsupportedOperationException) {
                    // Reached when a create call throws UnsupportedOperationException. The entry
                    // is kept as Unknown with all its values so one bad entry does not abort the
                    // parse.
                    Unknown(entry.key, values)
                }

                // Unknown results from the catch paths pass trivially. Any Known param must carry
                // the same SearchKey2 entry that was looked up; otherwise IllegalArgumentException
                // is thrown rather than storing a param under the wrong key.
                require(param !is Known || param.key == searchKey) { "The key seems to be misconfigured for this param" }

                return param
            } else {
                // Same Set reuse or copy as above. The entry's raw key becomes the Unknown's
                // paramKey and displayName.
                return Unknown(entry.key, entry.value as? Set<String> ?: entry.value.toSet())
            }
        }

        /**
         * Replaces any param already stored under the same paramKey without merging and returns
         * the one replaced, or null if there was none. Merging has to be done by the caller
         * beforehand.
         */
        fun putParam(params: MutableMap<String, SearchParam>, param: SearchParam) =
            params.put(param.paramKey, param)

        /**
         * Inserts in array order, so when two params share a paramKey the later one wins. Returns
         * Unit, unlike putParam.
         */
        fun putAllParams(map: MutableMap<String, SearchParam>, params: Array<SearchParam>) = params.forEach {
            map.put(it.paramKey, it)
        }
    }
}

// Writes the number of values followed by each value
private fun Parcel.writeValues(values: Set<String>) {
    // The count goes first so readValues knows how many strings follow; an empty set writes just
    // 0.
    writeInt(values.size)
    // Iteration order of the set decides the order written, and readValues reproduces that order.
    for (value in values) {
        writeString(value)
    }
}

/**
 * The inverse of writeValues: reads the count, then that many strings.
 */
private fun Parcel.readValues(): Set<String> {
    val size = readInt()
    // A LinkedHashSet keeps the order the strings were written in. Sizing it from the count avoids
    // rehashing while it fills.
    val values = LinkedHashSet<String>(size)
    repeat(size) {
        // A null string in the parcel fails the !! with a NullPointerException. Equal strings
        // collapse, so the result can hold fewer values than the count read.
        values.add(readString()!!)
    }
    return values
}
