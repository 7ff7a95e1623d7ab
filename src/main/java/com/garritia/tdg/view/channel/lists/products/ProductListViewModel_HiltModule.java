/*
 * Dagger module that adds the ProductListViewModel assisted factory to a string-keyed map of view
 * model factories.
 */
package com.garritia.tdg.view.channel.lists.products;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ProductListViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name.
   */
  @Binds
  @IntoMap
  @StringKey("com.garritia.tdg.view.channel.lists.products.ProductListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ProductListViewModel_AssistedFactory factory);
}
