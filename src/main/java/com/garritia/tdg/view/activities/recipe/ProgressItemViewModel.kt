/*
 * A single progress row; equals matches any instance.
 */
package com.garritia.tdg.view.activities.recipe

object ProgressItemViewModel : RecipeItemViewModel {
    override fun equals(other: Any?) = other is ProgressItemViewModel
}
