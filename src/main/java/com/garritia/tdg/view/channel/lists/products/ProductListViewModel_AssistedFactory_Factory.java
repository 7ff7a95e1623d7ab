/*
 * Dagger factory for ProductListViewModel_AssistedFactory. get and newInstance both build a new
 * assisted factory around the repository provider, and create wraps a provider in this factory.
 */
package com.garritia.tdg.view.channel.lists.products;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListViewModel_AssistedFactory_Factory implements Factory<ProductListViewModel_AssistedFactory> {
  private final Provider<SpecialChannelRepository> repositoryProvider;

  public ProductListViewModel_AssistedFactory_Factory(
      Provider<SpecialChannelRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProductListViewModel_AssistedFactory get() {
    // The provider itself is handed over, not a repository, so no repository is obtained until the
    // assisted factory creates a view model.
    return newInstance(repositoryProvider);
  }

  public static ProductListViewModel_AssistedFactory_Factory create(
      Provider<SpecialChannelRepository> repositoryProvider) {
    return new ProductListViewModel_AssistedFactory_Factory(repositoryProvider);
  }

  public static ProductListViewModel_AssistedFactory newInstance(
      Provider<SpecialChannelRepository> repository) {
    return new ProductListViewModel_AssistedFactory(repository);
  }
}
