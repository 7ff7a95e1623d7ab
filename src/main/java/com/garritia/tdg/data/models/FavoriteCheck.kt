/*
 * Carries whether an item is favorited, false unless set.
 */
package com.garritia.tdg.data.models

data class FavoriteCheck(
    var favorited: Boolean = false
)
