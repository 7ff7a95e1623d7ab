/*
 * Registers RecipeListViewModel_AssistedFactory in a map of view model factories, keyed by the
 * fully qualified RecipeListViewModel class name, so a lookup by that string finds this factory.
 */
package com.garritia.tdg.view.channel.lists.recipe;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface RecipeListViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(RecipeListViewModel_AssistedFactory factory);
}
