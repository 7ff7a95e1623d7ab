/*
 * Routes view model creation by class name. Names in keys go to a SavedStateModelFactory built
 * from the component entry point, and every other class goes to the delegate unchanged.
 * fromActivity takes keys and entry point from the ViewModelEntryPoint found for the activity.
 */
package hilt.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.bootstrap.ComponentBuilderImpl;

import builders.ComponentBuilder;

import com.google.android.gms.internal.ads.d02;
import com.google.common.collect.c2_2;
import com.google.common.collect.z0_2;

import java.util.Set;

/**
 * Creates the view models whose class names are in {@code keys} through the injected view model
 * map and delegates every other class.
 */
public final class HiltViewModelProviderFactory implements ViewModelProvider.Factory {

    /**
     * Class names as given by Class.getName, matched exactly, so nested classes use a dollar sign.
     */
    public final Set<String> keys;

    public final ViewModelProvider.Factory delegate;

    /**
     * One per provider factory, built from the constructor's entry point.
     */
    public final SavedStateModelFactory savedStateFactory;

    public HiltViewModelProviderFactory(Set<String> keys, ViewModelProvider.Factory delegate, ComponentBuilder factoryEntryPoint) {
        this.keys = keys;
        this.delegate = delegate;
        this.savedStateFactory = new SavedStateModelFactory(factoryEntryPoint);
    }

    public static HiltViewModelProviderFactory fromActivity(
        Activity activity, a1_2 extensionFactory) {
        ViewModelEntryPoint entryPoint =
            (ViewModelEntryPoint) d02.j(HiltViewModelProviderFactory.ViewModelEntryPoint.class, activity);
        return new HiltViewModelProviderFactory(
            entryPoint.getKeys(),
            extensionFactory,
            entryPoint.getEntryPoint());
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {

        String name = modelClass.getName();
        // Example: if keys holds com.example.FooViewModel, create(FooViewModel.class) goes to
        // savedStateFactory, and any class not listed goes to delegate.
        return keys.contains(name) ? (T) savedStateFactory.create(modelClass) : (T) delegate.create(modelClass);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        String name = modelClass.getName();
        // The extras overload applies the same name test and passes the extras to whichever
        // factory is picked.
        return keys.contains(name) ? savedStateFactory.create(modelClass, extras) : delegate.create(modelClass, extras);
    }

    public interface ViewModelEntryPoint {
        z0_2 getKeys();

        ComponentBuilderImpl getEntryPoint();
    }

    public interface ViewModelMapEntryPoint {
        /**
         * Maps view model class names to their providers, as SavedStateModelFactory reads it.
         */
        c2_2 getMap();
    }
}
