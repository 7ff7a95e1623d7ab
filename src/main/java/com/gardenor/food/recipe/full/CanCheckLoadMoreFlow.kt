/*
 * Returns true only when the content is loaded, no load-more is running, there is no error, more
 * pages exist and the end is not reached.
 */
package com.gardenor.food.recipe.full

private fun canCheckLoadMoreFlow(
    isLoaded: Boolean,
    isLoadingMore: Boolean,
    error: Throwable?,
    hasMorePages: Boolean,
    isEndReached: Boolean,
): Boolean {
    return when {
        !isLoaded -> false
        isLoadingMore -> false
        error != null -> false
        !hasMorePages -> false
        isEndReached -> false
        else -> true
    }
}
