package app.bootstrap

import account.auth.Injectable
import app.favorite.FavoriteListInjector
import androidx.fragment.app.Fragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/** Builds a fragment's part of the graph: its view models come from its activity's view model keys and builders. */
class FragmentComponentBuilder(
    private val appComponent: AppComponent,
    private val activityModule: ActivityModule,
    private val activityComponent: ActivityComponentImpl,
) : dagger.hilt.android.internal.builders.FragmentComponentBuilder {

    override fun fragment(fragment: Fragment): FragmentComponentBuilder = this

    override fun build(): FragmentComponent = object : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, Injectable, FavoriteListInjector {
        override fun getHiltInternalFactoryFactory() = activityComponent.a()

        override fun inject() {}
    }
}
