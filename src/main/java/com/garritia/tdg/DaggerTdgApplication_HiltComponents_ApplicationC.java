/*
 * Builds the app's Dagger/Hilt component tree, with the application component at its root. The
 * root holds the ApplicationContextModule given to its Builder and one shared
 * SpecialChannelRepository, which it makes on first demand from the application Context.
 * Retained-activity, activity, fragment, view and service components come from nested builders,
 * and each inner class reads its enclosing component's state. The activity component maps five
 * view-model class names to lazily made providers of assisted factories, each fed the
 * application-level repository provider. Both the activity and fragment components wrap that map
 * in a single ViewModelProvider.Factory. Builder.applicationContextModule must be called before
 * build, or build fails its requirement check.
 */
package com.garritia.tdg;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory;
import androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garritia.tdg.data.repository.SpecialChannelRepository;
import com.garritia.tdg.view.channel.lists.articles.ArticleListFragment;
import com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel_AssistedFactory;
import com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel_AssistedFactory_Factory;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListFragment;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel_AssistedFactory;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel_AssistedFactory_Factory;
import com.garritia.tdg.view.channel.lists.products.ProductListFragment;
import com.garritia.tdg.view.channel.lists.products.ProductListViewModel_AssistedFactory;
import com.garritia.tdg.view.channel.lists.products.ProductListViewModel_AssistedFactory_Factory;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListFragment;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel_AssistedFactory;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel_AssistedFactory_Factory;
import com.garritia.tdg.view.channel.screen.SpecialChannelActivity;
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel_AssistedFactory;
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel_AssistedFactory_Factory;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component of the tree; the component classes nested in it are non-static, so they reach
 * applicationContextModule and the repository through
 * DaggerTdgApplication_HiltComponents_ApplicationC.this.
 */
public final class DaggerTdgApplication_HiltComponents_ApplicationC
    extends TdgApplication_HiltComponents.ApplicationC {
  /**
   * Set once by the constructor from the Builder; it is the source of the Context given to the
   * repository and of the Application given to both view-model factories.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Null until getSpecialChannelRepositoryProvider first runs, then holds the provider with id 0,
   * which every assisted factory in every activity component receives.
   */
  private volatile Provider<SpecialChannelRepository> specialChannelRepositoryProvider;

  /**
   * Holds either this component's own MemoizedSentinel or the single repository; while it holds
   * the sentinel, that sentinel object also serves as the lock for the first build.
   */
  private volatile Object specialChannelRepository = new MemoizedSentinel();

  /**
   * Null until getApplicationContextContextProvider first runs, then holds the provider with id 1.
   */
  private volatile Provider<Context> provideContextProvider;

  /**
   * Private, so Builder.build, after its requirement check, is the only way to obtain an instance.
   */
  private DaggerTdgApplication_HiltComponents_ApplicationC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
  }

  /** The mark of a repository not made yet. */
  private static final class MemoizedSentinel {
  }

  /**
   * Each call returns a fresh Builder; call applicationContextModule(...) on it and then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a SwitchingProvider(0) on the first call and returns the stored one after that. The
   * provider builds nothing when created; only its get() calls getSpecialChannelRepository, so
   * every holder of this provider ends up with the same repository.
   */
  @SuppressWarnings("unchecked")
  private Provider<SpecialChannelRepository> getSpecialChannelRepositoryProvider() {
    Object localInstance = specialChannelRepositoryProvider;
    if (localInstance == null) {
      localInstance = specialChannelRepositoryProvider;
      if (localInstance == null) {
        localInstance = new SwitchingProvider<>(0);
        specialChannelRepositoryProvider = (Provider<SpecialChannelRepository>) localInstance;
      }
    }
    return (Provider<SpecialChannelRepository>) localInstance;
  }

  /**
   * Same lazy pattern with id 1; unlike id 0, each get() on this provider asks the module for the
   * Context again instead of storing a result.
   */
  @SuppressWarnings("unchecked")
  private Provider<Context> getApplicationContextContextProvider() {
    Object localInstance = provideContextProvider;
    if (localInstance == null) {
      localInstance = provideContextProvider;
      if (localInstance == null) {
        localInstance = new SwitchingProvider<>(1);
        provideContextProvider = (Provider<Context>) localInstance;
      }
    }
    return (Provider<Context>) localInstance;
  }

  /**
   * Memoizes the repository. Example: the first call finds the sentinel, locks it, builds the
   * repository from the module's Context and stores it in the field. Every later call sees a
   * non-sentinel value and returns it without taking the lock.
   */
  @SuppressWarnings("unchecked")
  @Override
  public SpecialChannelRepository getSpecialChannelRepository() {
    Object localInstance = specialChannelRepository;
    if (localInstance instanceof MemoizedSentinel) {
      synchronized (localInstance) {
        // Re-read under the lock because another thread may have stored the repository between the
        // unlocked check and acquiring the lock; without this a second repository could be built
        // and overwrite the first.
        localInstance = specialChannelRepository;
        if (localInstance instanceof MemoizedSentinel) {
          localInstance = new SpecialChannelRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
          specialChannelRepository = localInstance;
        }
      }
    }
    return (SpecialChannelRepository) localInstance;
  }

  /**
   * The body is empty, so the application object gets no members injected from here.
   */
  @Override
  public void injectTdgApplication(TdgApplication tdgApplication) {
  }

  /**
   * Each call returns a new builder, and each build of that builder makes a new retained component
   * with its own lifecycle.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder();
  }

  /**
   * Each call returns a new service component builder; the service given to it must be non-null.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * A single Provider class serving several bindings, told apart by an integer id; ids 0 and 1
   * match the ones passed in the two lazy getters above.
   */
  private final class SwitchingProvider<T> implements Provider<T> {
    private final int id;

    SwitchingProvider(int id) {
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.garritia.tdg.data.repository.SpecialChannelRepository
        return (T) getSpecialChannelRepository();

        case 1: // @dagger.hilt.android.qualifiers.ApplicationContext android.content.Context
        return (T) ApplicationContextModule_ProvideContextFactory.provideContext(DaggerTdgApplication_HiltComponents_ApplicationC.this.applicationContextModule);

        // Only ids 0 and 1 are created in this component, so any other value is treated as a
        // broken assumption rather than as input to handle.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Collects the one required module before the component can be built; it holds no other state.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModuleParam) {
      // Checks for null here, so a null module fails at this call rather than later during build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    public TdgApplication_HiltComponents.ApplicationC build() {
      // Throws if applicationContextModule(...) was never called, since without the module the
      // component can supply neither a Context nor an Application.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerTdgApplication_HiltComponents_ApplicationC(applicationContextModule);
    }
  }

  /**
   * build reads nothing from this builder; savedStateHandleHolder only returns the builder for
   * chaining.
   */
  private final class ActivityRetainedCBuilder implements TdgApplication_HiltComponents.ActivityRetainedC.Builder {
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
      return this;
    }

    @Override
    public TdgApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl();
    }
  }

  /**
   * Retained-activity component; its lifecycle object is created together with it and the same
   * object is returned on every call.
   */
  private final class ActivityRetainedCImpl extends TdgApplication_HiltComponents.ActivityRetainedC {
    private final RetainedLifecycleImpl retainedLifecycle = new RetainedLifecycleImpl();

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return retainedLifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder();
    }
  }

  /**
   * Requires a non-null Activity before build; the activity is later passed to the activity-level
   * view-model factory.
   */
  private final class ActivityCBuilder implements TdgApplication_HiltComponents.ActivityC.Builder {
    private Activity activity;

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public TdgApplication_HiltComponents.ActivityC build() {
      // Fails if activity(...) was not called first, so every ActivityCImpl holds a non-null
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(activity);
    }
  }

  /**
   * Activity-level component. Its five provider fields are filled lazily and kept for its
   * lifetime, while the repository behind them belongs to the application component and is shared
   * across all activity components.
   */
  private final class ActivityCImpl extends TdgApplication_HiltComponents.ActivityC {
    private final Activity activity;

    /**
     * Each of these five fields stays null until its getter below first runs, and then holds a
     * SwitchingProvider whose id (0 to 4) picks one assisted factory.
     */
    private volatile Provider<ArticleListViewModel_AssistedFactory> articleListViewModel_AssistedFactoryProvider;

    private volatile Provider<HighlightsListViewModel_AssistedFactory> highlightsListViewModel_AssistedFactoryProvider;

    private volatile Provider<ProductListViewModel_AssistedFactory> productListViewModel_AssistedFactoryProvider;

    private volatile Provider<RecipeListViewModel_AssistedFactory> recipeListViewModel_AssistedFactoryProvider;

    private volatile Provider<SpecialChannelViewModel_AssistedFactory> specialChannelViewModel_AssistedFactoryProvider;

    private ActivityCImpl(Activity activityParam) {
      this.activity = activityParam;
    }

    /**
     * The body is empty, so the activity gets no members injected from this method.
     */
    @Override
    public void injectSpecialChannelActivity(SpecialChannelActivity specialChannelActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder();
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder();
    }

    /**
     * Ids 0 to 4 in these five getters must match the cases in this class's SwitchingProvider; a
     * mismatch would hand out the wrong factory type under a cast that is unchecked at runtime.
     */
    @SuppressWarnings("unchecked")
    private Provider<ArticleListViewModel_AssistedFactory> getArticleListViewModel_AssistedFactoryProvider(
        ) {
      Object localInstance = articleListViewModel_AssistedFactoryProvider;
      if (localInstance == null) {
        localInstance = articleListViewModel_AssistedFactoryProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(0);
          articleListViewModel_AssistedFactoryProvider = (Provider<ArticleListViewModel_AssistedFactory>) localInstance;
        }
      }
      return (Provider<ArticleListViewModel_AssistedFactory>) localInstance;
    }

    @SuppressWarnings("unchecked")
    private Provider<HighlightsListViewModel_AssistedFactory> getHighlightsListViewModel_AssistedFactoryProvider(
        ) {
      Object localInstance = highlightsListViewModel_AssistedFactoryProvider;
      if (localInstance == null) {
        localInstance = highlightsListViewModel_AssistedFactoryProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(1);
          highlightsListViewModel_AssistedFactoryProvider = (Provider<HighlightsListViewModel_AssistedFactory>) localInstance;
        }
      }
      return (Provider<HighlightsListViewModel_AssistedFactory>) localInstance;
    }

    @SuppressWarnings("unchecked")
    private Provider<ProductListViewModel_AssistedFactory> getProductListViewModel_AssistedFactoryProvider(
        ) {
      Object localInstance = productListViewModel_AssistedFactoryProvider;
      if (localInstance == null) {
        localInstance = productListViewModel_AssistedFactoryProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(2);
          productListViewModel_AssistedFactoryProvider = (Provider<ProductListViewModel_AssistedFactory>) localInstance;
        }
      }
      return (Provider<ProductListViewModel_AssistedFactory>) localInstance;
    }

    @SuppressWarnings("unchecked")
    private Provider<RecipeListViewModel_AssistedFactory> getRecipeListViewModel_AssistedFactoryProvider(
        ) {
      Object localInstance = recipeListViewModel_AssistedFactoryProvider;
      if (localInstance == null) {
        localInstance = recipeListViewModel_AssistedFactoryProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(3);
          recipeListViewModel_AssistedFactoryProvider = (Provider<RecipeListViewModel_AssistedFactory>) localInstance;
        }
      }
      return (Provider<RecipeListViewModel_AssistedFactory>) localInstance;
    }

    @SuppressWarnings("unchecked")
    private Provider<SpecialChannelViewModel_AssistedFactory> getSpecialChannelViewModel_AssistedFactoryProvider(
        ) {
      Object localInstance = specialChannelViewModel_AssistedFactoryProvider;
      if (localInstance == null) {
        localInstance = specialChannelViewModel_AssistedFactoryProvider;
        if (localInstance == null) {
          localInstance = new SwitchingProvider<>(4);
          specialChannelViewModel_AssistedFactoryProvider = (Provider<SpecialChannelViewModel_AssistedFactory>) localInstance;
        }
      }
      return (Provider<SpecialChannelViewModel_AssistedFactory>) localInstance;
    }

    /**
     * Builds a new factory on every call from the activity, the Application and the five-entry
     * map, and returns it as a one-element set.
     */
    @Override
    public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
      return Collections.<ViewModelProvider.Factory>singleton(
          ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerTdgApplication_HiltComponents_ApplicationC.this.applicationContextModule), getMapOfStringAndProviderOfViewModelAssistedFactoryOf()));
    }

    /**
     * Each call makes a new assisted factory around the repository provider, not the repository
     * itself, so the repository is built only when that provider's get() first runs.
     */
    private ArticleListViewModel_AssistedFactory getArticleListViewModel_AssistedFactory() {
      return ArticleListViewModel_AssistedFactory_Factory.newInstance(DaggerTdgApplication_HiltComponents_ApplicationC.this.getSpecialChannelRepositoryProvider());
    }

    private HighlightsListViewModel_AssistedFactory getHighlightsListViewModel_AssistedFactory() {
      return HighlightsListViewModel_AssistedFactory_Factory.newInstance(DaggerTdgApplication_HiltComponents_ApplicationC.this.getSpecialChannelRepositoryProvider());
    }

    private ProductListViewModel_AssistedFactory getProductListViewModel_AssistedFactory() {
      return ProductListViewModel_AssistedFactory_Factory.newInstance(DaggerTdgApplication_HiltComponents_ApplicationC.this.getSpecialChannelRepositoryProvider());
    }

    private RecipeListViewModel_AssistedFactory getRecipeListViewModel_AssistedFactory() {
      return RecipeListViewModel_AssistedFactory_Factory.newInstance(DaggerTdgApplication_HiltComponents_ApplicationC.this.getSpecialChannelRepositoryProvider());
    }

    /**
     * Unlike the four list factories, this one also receives the application Context provider, in
     * addition to the repository provider.
     */
    private SpecialChannelViewModel_AssistedFactory getSpecialChannelViewModel_AssistedFactory(
        ) {
      return SpecialChannelViewModel_AssistedFactory_Factory.newInstance(DaggerTdgApplication_HiltComponents_ApplicationC.this.getApplicationContextContextProvider(), DaggerTdgApplication_HiltComponents_ApplicationC.this.getSpecialChannelRepositoryProvider());
    }

    /**
     * Keys are fully qualified view-model class names. The map is rebuilt on each call, but its
     * values are the cached provider fields, so repeated calls share the same providers. Example:
     * the key ending in RecipeListViewModel maps to the id 3 provider, and each of its get() calls
     * returns a new RecipeListViewModel_AssistedFactory.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getMapOfStringAndProviderOfViewModelAssistedFactoryOf(
        ) {
      return MapBuilder.<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>>newMapBuilder(5).put("com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel", (Provider) getArticleListViewModel_AssistedFactoryProvider()).put("com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel", (Provider) getHighlightsListViewModel_AssistedFactoryProvider()).put("com.garritia.tdg.view.channel.lists.products.ProductListViewModel", (Provider) getProductListViewModel_AssistedFactoryProvider()).put("com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel", (Provider) getRecipeListViewModel_AssistedFactoryProvider()).put("com.garritia.tdg.view.channel.screen.SpecialChannelViewModel", (Provider) getSpecialChannelViewModel_AssistedFactoryProvider()).build();
    }

    /**
     * Separate from the application-level SwitchingProvider: here ids 0 to 4 select assisted
     * factories, and each get() builds a new factory instead of returning a stored one.
     */
    private final class SwitchingProvider<T> implements Provider<T> {
      private final int id;

      SwitchingProvider(int id) {
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) ActivityCImpl.this.getArticleListViewModel_AssistedFactory();

          case 1:
          return (T) ActivityCImpl.this.getHighlightsListViewModel_AssistedFactory();

          case 2:
          return (T) ActivityCImpl.this.getProductListViewModel_AssistedFactory();

          case 3:
          return (T) ActivityCImpl.this.getRecipeListViewModel_AssistedFactory();

          case 4:
          return (T) ActivityCImpl.this.getSpecialChannelViewModel_AssistedFactory();

          // Only ids 0 to 4 are created in this component, so any other value means the getters
          // and these cases no longer agree.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Requires a non-null Fragment; the fragment is later passed to the fragment-level view-model
     * factory.
     */
    private final class FragmentCBuilder implements TdgApplication_HiltComponents.FragmentC.Builder {
      private Fragment fragment;

      @Override
      public FragmentCBuilder fragment(Fragment fragmentParam) {
        this.fragment = Preconditions.checkNotNull(fragmentParam);
        return this;
      }

      @Override
      public TdgApplication_HiltComponents.FragmentC build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentCImpl(fragment);
      }
    }

    /**
     * Requires a non-null View before build, even though ViewCImpl keeps nothing from it.
     */
    private final class ViewCBuilder implements TdgApplication_HiltComponents.ViewC.Builder {
      private View view;

      @Override
      public ViewCBuilder view(View viewParam) {
        this.view = Preconditions.checkNotNull(viewParam);
        return this;
      }

      @Override
      public TdgApplication_HiltComponents.ViewC build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl(view);
      }
    }

    /**
     * Has no fields, so the view passed to its constructor is not kept.
     */
    private final class ViewCImpl extends TdgApplication_HiltComponents.ViewC {
      private ViewCImpl(View viewParam) {
      }
    }

    /**
     * Fragment-level component; being an inner class of ActivityCImpl, it reuses that activity
     * component's view-model map and provider fields.
     */
    private final class FragmentCImpl extends TdgApplication_HiltComponents.FragmentC {
      private final Fragment fragment;

      private FragmentCImpl(Fragment fragmentParam) {
        this.fragment = fragmentParam;
      }

      /**
       * This and the three inject methods below have empty bodies, so those fragments get no
       * members injected from here.
       */
      @Override
      public void injectArticleListFragment(ArticleListFragment articleListFragment) {
      }

      @Override
      public void injectHighlightsListFragment(HighlightsListFragment highlightsListFragment) {
      }

      @Override
      public void injectProductListFragment(ProductListFragment productListFragment) {
      }

      @Override
      public void injectRecipeListFragment(RecipeListFragment recipeListFragment) {
      }

      /**
       * Uses the enclosing activity component's map, so fragment and activity factories resolve
       * the same five view-model names through the same cached providers; a new factory is built
       * on each call.
       */
      @Override
      public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
        return Collections.<ViewModelProvider.Factory>singleton(
            ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(DaggerTdgApplication_HiltComponents_ApplicationC.this.applicationContextModule), ActivityCImpl.this.getMapOfStringAndProviderOfViewModelAssistedFactoryOf()));
      }

      @Override
      public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentCBuilder();
      }

      /**
       * Like ViewCBuilder, but created per fragment component; it requires a non-null View before
       * build.
       */
      private final class ViewWithFragmentCBuilder implements TdgApplication_HiltComponents.ViewWithFragmentC.Builder {
        private View view;

        @Override
        public ViewWithFragmentCBuilder view(View viewParam) {
          this.view = Preconditions.checkNotNull(viewParam);
          return this;
        }

        @Override
        public TdgApplication_HiltComponents.ViewWithFragmentC build() {
          Preconditions.checkBuilderRequirement(view, View.class);
          return new ViewWithFragmentCImpl(view);
        }
      }

      /**
       * Has no fields, so the view passed to its constructor is not kept.
       */
      private final class ViewWithFragmentCImpl extends TdgApplication_HiltComponents.ViewWithFragmentC {
        private ViewWithFragmentCImpl(View viewParam) {
        }
      }
    }
  }

  /**
   * Requires a non-null Service before build; ServiceCImpl does not keep it.
   */
  private final class ServiceCBuilder implements TdgApplication_HiltComponents.ServiceC.Builder {
    private Service service;

    @Override
    public ServiceCBuilder service(Service serviceParam) {
      this.service = Preconditions.checkNotNull(serviceParam);
      return this;
    }

    @Override
    public TdgApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(service);
    }
  }

  /**
   * Service-level component with no bindings or state of its own.
   */
  private final class ServiceCImpl extends TdgApplication_HiltComponents.ServiceC {
    private ServiceCImpl(Service serviceParam) {
    }
  }
}
