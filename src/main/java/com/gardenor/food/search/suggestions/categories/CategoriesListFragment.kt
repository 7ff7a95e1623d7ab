package com.gardenor.food.search.suggestions.categories

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.list2.BaseListViewModel
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.databinding.FragmentSearchCategoriesBinding
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.ViewModelStoreProducer
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

/**
 * List fragment whose items open a brand channel screen when a brand channel category is clicked.
 */
class CategoriesListFragment : BaseListFragment() {

    private val dataBindingDelegate = FragmentViewBindingProperty(FragmentSearchCategoriesBinding::class.java)
    private val dataBinding by dataBindingDelegate
    /**
     * Reads from the view binding, so it is only valid while the fragment's view exists.
     */
    override val recyclerView get() = dataBinding.list

    private val viewModel by createViewModelLazy(
        CategoryListViewModel::class,
        ViewModelStoreProducer(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    override fun getViewModel(): BaseListViewModel = viewModel

    override fun getDataBinding(): ViewDataBinding = dataBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collecting in the view lifecycle scope stops when the view is destroyed, so
        // requireContext and startActivity run only while the view is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            val brandChannels = viewModel.daldaLorEvents
            // Opens the brand channel screen for every clicked channel
            launch {
                // Each emitted channel starts one activity, so every click opens its own screen.
                brandChannels.collect { channel ->
                    val context = requireContext()
                    val intent = DaldaLorActivity.createIntent(context, DaldaLorInfo.Channel(channel))
                    startActivity(intent)
                }
            }
        }
    }

    override fun createAdapter() = CategoryAdapter()

    override fun createItemDecorator() = ListConfigurator(this)

    /**
     * Inner so each item gets the fragment's view model as its click listener.
     */
    inner class CategoryAdapter : BaseCategoryAdapter<SearchCategory, CategoryListViewModel>.ItemAdapter() {
        override fun getItemData(item: SearchCategory): Any = CategoryItem(item, viewModel)
    }
}
