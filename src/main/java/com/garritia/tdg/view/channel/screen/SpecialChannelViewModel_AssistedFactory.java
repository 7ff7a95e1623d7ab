/*
 * Builds a SpecialChannelViewModel on each create call, resolving a Context and a
 * SpecialChannelRepository from their providers every time and passing them to the constructor in
 * that order. The SavedStateHandle argument is not used, so the model receives no saved state.
 */
package com.garritia.tdg.view.channel.screen;

import android.content.Context;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class SpecialChannelViewModel_AssistedFactory implements ViewModelAssistedFactory<SpecialChannelViewModel> {
  private final Provider<Context> context;

  private final Provider<SpecialChannelRepository> repository;

  @Inject
  SpecialChannelViewModel_AssistedFactory(Provider<Context> context,
      Provider<SpecialChannelRepository> repository) {
    this.context = context;
    this.repository = repository;
  }

  @Override
  public SpecialChannelViewModel create(SavedStateHandle handle) {
    return new SpecialChannelViewModel(context.get(), repository.get());
  }
}
