package com.gardenor.food.databinding

import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.core.view.isVisible
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.binding.ItemStateBinding
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel

/**
 * Data binding of recipe_categories, a brand channel's recipe categories bound to its recipes list: shown
 * when the section has several, with the chosen one's name; a tap opens the list of their names.
 */
class RecipeCategoriesBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<RecipeListViewModel>(bindingComponent, root, RecipeListViewModel::class.java) {

    val category = root as AutoCompleteTextView

    var recipeListViewModel: RecipeListViewModel?
        get() = viewModel
        set(value) { viewModel = value }

    init {
        category.setOnClickListener { category.showDropDown() }
    }

    override fun bind(item: RecipeListViewModel?) {
        root.isVisible = item?.hasMultipleCategories == true
        category.setAdapter(ArrayAdapter(root.context, android.R.layout.simple_dropdown_item_1line, item?.categories.orEmpty().map { it.name }))
        // Set without filtering, so the list keeps every category.
        category.setText(item?.categoryFlow?.value?.name, false)
    }

    companion object {
        @JvmStatic
        fun bind(view: View) = RecipeCategoriesBinding(DataBindingUtil.getDefaultComponent(), view)
    }
}
