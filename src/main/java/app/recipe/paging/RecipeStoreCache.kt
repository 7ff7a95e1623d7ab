package app.recipe.paging

import app.store.StoreCache
import com.google.common.collect.c2_2
import com.gardenor.food.model.AbstractRecipe

/**
 * Specialises StoreCache to AbstractRecipe and passes both stores through unchanged.
 */
class RecipeStoreCache (
    keyedStores: c2_2,
    stringKeyedStores: c2_2
) : StoreCache<AbstractRecipe>(keyedStores, stringKeyedStores)
