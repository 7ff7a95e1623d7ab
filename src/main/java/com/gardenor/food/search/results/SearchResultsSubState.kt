/*
 * Declares an empty class with no members or state.
 */
package com.gardenor.food.search.results

class SearchResultsSubState
