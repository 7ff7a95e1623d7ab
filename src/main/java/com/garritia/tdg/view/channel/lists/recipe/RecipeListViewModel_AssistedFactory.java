/*
 * Builds a RecipeListViewModel on each create call, pulling a fresh SpecialChannelRepository from
 * its provider every time. The SavedStateHandle argument is not used, so the model receives no
 * saved state.
 */
package com.garritia.tdg.view.channel.lists.recipe;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.garritia.tdg.data.repository.SpecialChannelRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class RecipeListViewModel_AssistedFactory implements ViewModelAssistedFactory<RecipeListViewModel> {
  private final Provider<SpecialChannelRepository> repository;

  @Inject
  RecipeListViewModel_AssistedFactory(Provider<SpecialChannelRepository> repository) {
    this.repository = repository;
  }

  @Override
  public RecipeListViewModel create(SavedStateHandle handle) {
    return new RecipeListViewModel(repository.get());
  }
}
