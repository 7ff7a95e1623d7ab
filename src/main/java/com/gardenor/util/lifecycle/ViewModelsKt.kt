/*
 * Provides lazy ViewModel delegates scoped beyond the calling fragment.
 */
package com.gardenor.util.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Requires a parent fragment, because both the store and the default factory come from it, and
 * access throws if there is none.
 */
inline fun <reified VM : ViewModel> Fragment.parentFragmentViewModels(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
) = createViewModelLazy(VM::class, { requireParentFragment().viewModelStore }, factoryProducer = factoryProducer
        ?: { requireParentFragment().defaultViewModelProviderFactory })

/**
 * Falls back to the activity's store and factory when there is no parent fragment.
 */
inline fun <reified VM : ViewModel> Fragment.parentViewModels(
        noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
) = createViewModelLazy(VM::class, { parentFragment?.viewModelStore ?: requireActivity().viewModelStore },
        factoryProducer = factoryProducer ?: { parentFragment?.defaultViewModelProviderFactory ?: requireActivity().defaultViewModelProviderFactory })
