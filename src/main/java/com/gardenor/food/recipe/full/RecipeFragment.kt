package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment

/**
 * One recipe's content, shown by [RecipeActivity] and by each classic page of the recipe pager; it
 * takes the recipe as its "info" argument (an ItemInfo.Single). Its content list (the recipe view
 * model, its section adapter and the collectors named after it) comes in with those files.
 */
class RecipeFragment : Fragment()
