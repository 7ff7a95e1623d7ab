/*
 * Supplies RecipeListViewModel_AssistedFactory objects from a repository provider. get builds a
 * new factory through newInstance on every call instead of caching one, and create only wraps a
 * provider in this class. The provider is passed through without being called, so the repository
 * is resolved later, when the assisted factory creates a model.
 */
package com.garritia.tdg.view.channel.lists.recipe;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecipeListViewModel_AssistedFactory_Factory implements Factory<RecipeListViewModel_AssistedFactory> {
  private final Provider<SpecialChannelRepository> repositoryProvider;

  public RecipeListViewModel_AssistedFactory_Factory(
      Provider<SpecialChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecipeListViewModel_AssistedFactory get() {
    return newInstance(repositoryProvider);
  }

  public static RecipeListViewModel_AssistedFactory_Factory create(
      Provider<SpecialChannelRepository> repositoryProvider) {
    return new RecipeListViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static RecipeListViewModel_AssistedFactory newInstance(
      Provider<SpecialChannelRepository> repositoryProvider) {
    return new RecipeListViewModel_AssistedFactory(repositoryProvider);
  }
}
