/*
 * Declares the Hilt/Dagger component tree: ApplicationC is the @Singleton root, with
 * ActivityRetainedC under it, ActivityC under that and FragmentC under ActivityC. ServiceC, ViewC
 * and ViewWithFragmentC are leaves. Each parent installs a small @Module whose @Binds maps Hilt's
 * builder interface to the child's Builder, and that is how a parent hands out its child
 * component. The injector interfaces decide where injection happens: the application in
 * ApplicationC, SpecialChannelActivity in ActivityC, and the four list fragments in FragmentC. The
 * view-model modules are installed on ActivityRetainedC, so their bindings outlive a single
 * activity instance across configuration changes.
 */
package com.garritia.tdg;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import com.garritia.tdg.view.channel.lists.articles.ArticleListFragment_GeneratedInjector;
import com.garritia.tdg.view.channel.lists.articles.ArticleListViewModel_HiltModule;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListFragment_GeneratedInjector;
import com.garritia.tdg.view.channel.lists.highlights.HighlightsListViewModel_HiltModule;
import com.garritia.tdg.view.channel.lists.products.ProductListFragment_GeneratedInjector;
import com.garritia.tdg.view.channel.lists.products.ProductListViewModel_HiltModule;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListFragment_GeneratedInjector;
import com.garritia.tdg.view.channel.lists.recipe.RecipeListViewModel_HiltModule;
import com.garritia.tdg.view.channel.screen.SpecialChannelActivity_GeneratedInjector;
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel_HiltModule;
import com.garritia.tdg.view.presentations.base.PresentationEntryPoint;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

import javax.inject.Singleton;

public final class TdgApplication_HiltComponents {
  /**
   * The private constructor keeps the outer class from being instantiated; it only groups the
   * nested component types.
   */
  private TdgApplication_HiltComponents() {}

  /**
   * Leaf subcomponent with no modules. It is reached only from FragmentC, through
   * ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules, reached from ActivityC through ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Leaf subcomponent with no modules, reached from ApplicationC through ServiceCBuilderModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installs the builder module for views inside fragments and androidx.hilt's fragment view-model
   * factory module. It implements the four list-fragment injector interfaces, plus the entry point
   * through which Hilt obtains a ViewWithFragmentC builder from a fragment's component.
   */
  @Subcomponent(
      modules = {
          FragmentC.ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public abstract static class FragmentC implements ArticleListFragment_GeneratedInjector,
      HighlightsListFragment_GeneratedInjector, ProductListFragment_GeneratedInjector,
      RecipeListFragment_GeneratedInjector, FragmentComponent, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }

    /** The factory of the list fragments' view models (androidx.hilt's). */
    public abstract Set<ViewModelProvider.Factory> getFragmentViewModelFactory();

    // Listing ViewWithFragmentC under subcomponents makes Dagger provide its Builder inside
    // FragmentC, and the @Binds method exposes it as ViewWithFragmentComponentBuilder.
    @Module(
        subcomponents = ViewWithFragmentC.class
    )
    interface ViewWithFragmentCBuilderModule {
      @Binds
      ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ApplicationC.ActivityRetainedCBuilderModule.class,
          ApplicationC.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class ApplicationC implements TdgApplication_GeneratedInjector, PresentationEntryPoint, SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    // Same pattern as the other builder modules: the subcomponents entry creates
    // ActivityRetainedC.Builder here, and @Binds exposes it as ActivityRetainedComponentBuilder.
    @Module(
        subcomponents = ActivityRetainedC.class
    )
    interface ActivityRetainedCBuilderModule {
      @Binds
      ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    @Module(
        subcomponents = ServiceC.class
    )
    interface ServiceCBuilderModule {
      @Binds
      ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
  }

  /**
   * Installs the five view-model modules (four list screens and the special channel screen)
   * together with the builder module for ActivityC. Its entry-point interfaces let Hilt's activity
   * managers retrieve this component's lifecycle and its ActivityC builder.
   */
  @Subcomponent(
      modules = {
          ArticleListViewModel_HiltModule.class,
          HighlightsListViewModel_HiltModule.class,
          ProductListViewModel_HiltModule.class,
          RecipeListViewModel_HiltModule.class,
          SpecialChannelViewModel_HiltModule.class,
          ActivityRetainedC.ActivityCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityComponentManager.ActivityComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }

    // Exposes ActivityC.Builder as ActivityComponentBuilder, so each ActivityC is created from the
    // retained component it belongs to.
    @Module(
        subcomponents = ActivityC.class
    )
    interface ActivityCBuilderModule {
      @Binds
      ActivityComponentBuilder bind(ActivityC.Builder builder);
    }
  }

  /**
   * Installs HiltWrapper_ActivityModule, the builders for FragmentC and ViewC, and androidx.hilt's
   * activity view-model factory module. It injects SpecialChannelActivity through
   * SpecialChannelActivity_GeneratedInjector.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          ActivityC.FragmentCBuilderModule.class,
          ActivityC.ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public abstract static class ActivityC implements SpecialChannelActivity_GeneratedInjector, ActivityComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }

    /** The factory of the screen's view models (androidx.hilt's). */
    public abstract Set<ViewModelProvider.Factory> getActivityViewModelFactory();

    // FragmentC and ViewC are both children of ActivityC, so each gets its own builder module here
    // binding its Builder to the matching Hilt builder type.
    @Module(
        subcomponents = FragmentC.class
    )
    interface FragmentCBuilderModule {
      @Binds
      FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    @Module(
        subcomponents = ViewC.class
    )
    interface ViewCBuilderModule {
      @Binds
      ViewComponentBuilder bind(ViewC.Builder builder);
    }
  }
}
