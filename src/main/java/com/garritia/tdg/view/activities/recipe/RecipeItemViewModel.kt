/*
 * Marks recipe list rows and makes every implementer define its own equals.
 */
package com.garritia.tdg.view.activities.recipe

interface RecipeItemViewModel {
    override fun equals(other: Any?): Boolean
}
