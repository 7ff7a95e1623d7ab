/*
 * Builds HighlightsListViewModel instances for Hilt's view model factory, drawing the
 * SpecialChannelRepository from an injected provider each time a model is created.
 */
package com.garritia.tdg.view.channel.lists.highlights;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class HighlightsListViewModel_AssistedFactory implements ViewModelAssistedFactory<HighlightsListViewModel> {
  private final Provider<SpecialChannelRepository> repository;

  @Inject
  HighlightsListViewModel_AssistedFactory(Provider<SpecialChannelRepository> repository) {
    this.repository = repository;
  }

  @Override
  public HighlightsListViewModel create(SavedStateHandle handle) {
    // The provider is asked on every create, and the SavedStateHandle is not passed on to the view
    // model.
    return new HighlightsListViewModel(repository.get());
  }
}
