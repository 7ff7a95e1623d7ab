/*
 * Supplies SpecialChannelViewModel_AssistedFactory objects from a context provider and a
 * repository provider. get calls newInstance, which builds a new assisted factory each time rather
 * than caching one, and create only wraps the two providers in this class. Neither provider is
 * called here; both are handed through unchanged, so the Context and repository are resolved only
 * when a view model is created.
 */
package com.garritia.tdg.view.channel.screen;

import android.content.Context;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialChannelViewModel_AssistedFactory_Factory implements Factory<SpecialChannelViewModel_AssistedFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SpecialChannelRepository> repositoryProvider;

  public SpecialChannelViewModel_AssistedFactory_Factory(Provider<Context> contextProvider,
      Provider<SpecialChannelRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialChannelViewModel_AssistedFactory get() {
    return newInstance(contextProvider, repositoryProvider);
  }

  public static SpecialChannelViewModel_AssistedFactory_Factory create(
      Provider<Context> contextProvider, Provider<SpecialChannelRepository> repositoryProvider) {
    return new SpecialChannelViewModel_AssistedFactory_Factory(contextProvider, repositoryProvider);
  }

  public static SpecialChannelViewModel_AssistedFactory newInstance(Provider<Context> contextProvider,
      Provider<SpecialChannelRepository> repositoryProvider) {
    return new SpecialChannelViewModel_AssistedFactory(contextProvider, repositoryProvider);
  }
}
