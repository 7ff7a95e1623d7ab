/*
 * Dagger module that adds the ArticleListViewModel assisted factory to a string-keyed map of view
 * model factories.
 */
package com.garritia.tdg.view.channel.lists.articles;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ArticleListViewModel_HiltModule {
  /**
   * The key is the view model's fully qualified class name.
   */
  @Binds
  @IntoMap
  @StringKey("com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(ArticleListViewModel_AssistedFactory factory);
}
