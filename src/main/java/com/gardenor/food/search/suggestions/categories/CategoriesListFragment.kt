/*
 * Shows the search categories in a grid. The view model is shared with the parent fragment, so its
 * events reach anything else observing it. Each row wraps a category in a CategoryItem that has
 * the view model as its click listener. The view model emits brand-channel clicks on
 * daldaLorEvents, and this fragment turns each one into a DaldaLorActivity launch while its view
 * exists.
 */
package com.gardenor.food.search.suggestions.categories

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.daldaLor.DaldaLorInfo
import binding.FragmentSearchCategoriesBinding
import com.garritia.tdg.R
import com.gardenor.food.model.SearchCategory
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.gardenor.util.lifecycle.parentFragmentViewModels
import kotlinx.coroutines.launch

class CategoriesListFragment : BaseCategoryAdapter<SearchCategory, CategoryListViewModel>() {

    private val dataBindingDelegate = FragmentViewBindingProperty<CategoriesListFragment, FragmentSearchCategoriesBinding>(FragmentSearchCategoriesBinding::class.java)
    private val dataBinding by dataBindingDelegate
    override val recyclerView get() = dataBinding.list

    /**
     * Scoped to the parent fragment, so the parent and this fragment get the same instance.
     * createViewModel returns it.
     */
    private val viewModel by parentFragmentViewModels<CategoryListViewModel>()
    override fun createViewModel() = viewModel

    override fun getBinding(): ViewDataBinding = dataBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so collection stops when the view is destroyed and starts
        // again in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            val brandChannels = viewModel.daldaLorEvents
            // Opens the brand channel screen for every clicked channel
            launch {
                brandChannels.collect { channel ->
                    val context = requireContext()
                    val intent = with(DaldaLorActivity) { context.createIntent(DaldaLorInfo.Channel(channel)) }
                    startActivity(intent)
                }
            }
        }
    }

    override fun createItemAdapter() = CategoryAdapter()

    override fun createGridAdapter() = ListConfigurator()

    inner class ListConfigurator : GridAdapter() {
        override val layoutId = R.layout.fragment_search_categories
    }

    inner class CategoryAdapter : BaseCategoryAdapter<SearchCategory, CategoryListViewModel>.ItemAdapter() {
        /**
         * Each row holds its category and routes clicks to the shared view model.
         */
        override fun getItemData(item: SearchCategory): Any = CategoryItem(item, viewModel)
    }
}
