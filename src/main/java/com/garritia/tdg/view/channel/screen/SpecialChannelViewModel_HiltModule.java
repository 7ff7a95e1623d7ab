/*
 * Registers SpecialChannelViewModel_AssistedFactory in a map of view model factories, keyed by the
 * fully qualified SpecialChannelViewModel class name, so a lookup by that string finds this
 * factory.
 */
package com.garritia.tdg.view.channel.screen;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SpecialChannelViewModel_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.garritia.tdg.view.channel.screen.SpecialChannelViewModel")
  ViewModelAssistedFactory<? extends ViewModel> bind(SpecialChannelViewModel_AssistedFactory factory);
}
