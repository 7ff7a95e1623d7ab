/*
 * Receives the category chosen in the dropdown; null means the all-recipes entry.
 */
package com.garritia.tdg.view.channel

import com.garritia.tdg.data.models.RecipeCategory

interface OnCategorySelectedListener {

    fun onCategorySelected(category: RecipeCategory?)
}
