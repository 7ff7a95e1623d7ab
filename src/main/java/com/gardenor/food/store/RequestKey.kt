package com.gardenor.food.store

import android.os.Parcelable

/**
 * What a cached list is requested by. The offline cache stores each page under requestType and
 * key (RequestPage).
 */
abstract class RequestKey : Parcelable {
    /** The kind of list, e.g. "topRecipes". */
    abstract val requestType: String

    /** The parameters that tell one list of this kind from another, as text. */
    open val key: String get() = ""
}
