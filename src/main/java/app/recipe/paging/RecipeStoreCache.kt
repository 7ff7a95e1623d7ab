/*
 * Fixes StoreCache's item type to AbstractRecipe and passes both store maps straight to its
 * constructor.
 */
package app.recipe.paging

import app.store.StoreCache
import com.google.common.collect.ImmutableMap
import com.gardenor.food.model.AbstractRecipe

class RecipeStoreCache (
    keyedStores: ImmutableMap<*, *>,
    stringKeyedStores: ImmutableMap<*, *>
) : StoreCache<AbstractRecipe>(keyedStores, stringKeyedStores)
