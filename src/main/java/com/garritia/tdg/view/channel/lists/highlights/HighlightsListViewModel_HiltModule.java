/*
 * Dagger module that adds the HighlightsListViewModel assisted factory to a string-keyed map of
 * view model factories.
 */
package com.garritia.tdg.view.channel.lists.highlights;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface HighlightsListViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name.
   */
  @Binds
  @IntoMap
  @StringKey("com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(HighlightsListViewModel_AssistedFactory factory);
}
