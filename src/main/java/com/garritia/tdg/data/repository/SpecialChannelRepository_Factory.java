/*
 * Supplies SpecialChannelRepository instances to Dagger: each get() call takes a Context from the
 * held provider and passes it to newInstance, so every call builds a new repository rather than
 * reusing one. The static create wraps a provider, and newInstance takes a Context that is already
 * available.
 */
package com.garritia.tdg.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialChannelRepository_Factory implements Factory<SpecialChannelRepository> {
  private final Provider<Context> contextProvider;

  public SpecialChannelRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpecialChannelRepository get() {
    return newInstance(contextProvider.get());
  }

  public static SpecialChannelRepository_Factory create(Provider<Context> contextProvider) {
    return new SpecialChannelRepository_Factory(contextProvider);
  }

  public static SpecialChannelRepository newInstance(Context context) {
    return new SpecialChannelRepository(context);
  }
}
