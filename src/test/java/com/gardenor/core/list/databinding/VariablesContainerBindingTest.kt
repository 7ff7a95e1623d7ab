/*
 * Checks the generated binding for the variables container layout and how BindingViewHolder uses
 * it. Inflating yields the generated implementation, and binding a view model sets it on the
 * binding along with the holder itself as lifecycle owner.
 */
package com.gardenor.core.list.databinding

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gardenor.core.list.base.AbstractListViewModel
import com.gardenor.core.list.base.BindingViewHolder
import com.gardenor.core.list.base.Container
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VariablesContainerBindingTest {

    private class NamesViewModel : AbstractListViewModel<String>() {
        override val visibleData: LiveData<List<Container<*>>> = MutableLiveData(emptyList())
        override val empty: LiveData<Boolean> = MutableLiveData(true)
    }

    @Test
    fun theLayoutInflatesIntoItsBindingAndAHolderBindsTheViewModel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val binding = VariablesContainerBinding.inflate(LayoutInflater.from(activity))
        assertTrue(binding is VariablesContainerBindingImpl)
        // DataBindingUtil.bind returns the binding already attached to a root view instead of
        // making another.
        assertSame(binding, DataBindingUtil.bind<VariablesContainerBinding>(binding.root))

        val viewModel = NamesViewModel()
        val holder = BindingViewHolder(activity, binding)
        holder.onBind(viewModel)

        assertSame(viewModel, binding.viewModel)
        // The holder is itself the LifecycleOwner, so LiveData in the layout follows the holder
        // rather than the activity.
        assertSame(holder, binding.lifecycleOwner)
    }
}
