/*
 * Checks that setupRecycler ties the RecyclerView's hold on its adapter to the given lifecycle. It
 * uses a minimal config, a minimal view model and an empty adapter.
 */
package com.gardenor.core.list.base

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbstractListUIConfigTest {

    class ViewLifecycle : LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks, and the owner starts RESUMED so the test can
         * drive it straight to DESTROYED.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun aDestroyedViewLeavesNothingOnTheAdapterThatOutlivesIt() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val config = object : AbstractListUIConfig<String, AbstractListViewModel<String>>(context) {
            override val layoutId = 0
        }
        val viewModel = object : AbstractListViewModel<String>() {
            override val visibleData = MutableLiveData<List<Container<*>>>()
            override val empty = MutableLiveData<Boolean>()
        }
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 0
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(context)) {}
        }
        val view = ViewLifecycle()

        config.setupRecycler(view, RecyclerView(context), viewModel, adapter)
        // Jumping from RESUMED to DESTROYED dispatches pause, stop and destroy in turn.
        view.lifecycle.currentState = Lifecycle.State.DESTROYED
        // A RecyclerView registers an observer on the adapter it shows, so none may remain once
        // the view's lifecycle is destroyed.
        assertFalse(adapter.hasObservers())
    }
}
