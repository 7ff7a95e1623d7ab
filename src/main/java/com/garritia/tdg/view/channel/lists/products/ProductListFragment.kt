/*
 * Shows one channel section's products as a horizontal list, building cells from
 * ProductItemViewModel with the activity-scoped SpecialChannelViewModel as the open listener. The
 * channel and section ids travel in the fragment arguments and are handed to ProductListViewModel
 * when its view model is set up. Load results flow up to the shared view model as PRODUCT section
 * events, and reload requests flow back down as a refresh.
 */
package com.garritia.tdg.view.channel.lists.products

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.databinding.FragmentChannelProductsBinding
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel
import com.garritia.tdg.view.channel.lists.ChannelListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ProductListFragment : ChannelListFragment<Product, ProductListViewModel, FragmentChannelProductsBinding>() {

    companion object {
        private const val CHANNEL_ID = "channelId"
        private const val SECTION_ID = "sectionId"

        /**
         * Ids go in the arguments bundle rather than in constructor fields, so the fragment can be
         * recreated with them.
         */
        fun newInstance(channelId: Int, sectionId: Int) = ProductListFragment().apply {
            arguments = bundleOf(
                CHANNEL_ID to channelId,
                SECTION_ID to sectionId
            )
        }
    }

    /**
     * Shared with the hosting activity; it receives open requests and load events and issues
     * reloads.
     */
    private val globalViewModel: SpecialChannelViewModel by activityViewModels()
    override val viewModel: ProductListViewModel by viewModels()

    override fun createUIConfig(): UIConfig = object : UIConfig() {
        override val layoutId: Int = R.layout.fragment_channel_products
        override val orientation: Int = RecyclerView.HORIZONTAL
    }

    override val recyclerView: RecyclerView get() = databinding.list

    override fun createAdapter(): Adapter = object : Adapter() {
        override fun createItemViewModel(item: Product, index: Int, type: Int) =
            ProductItemViewModel(item, index, globalViewModel)

        override fun getCellLayoutId(viewType: Int) = R.layout.cell_channel_product
    }

    override fun initViewModel(viewModel: ProductListViewModel) {
        super.initViewModel(viewModel)
        // Missing arguments fall back to 0 for both ids.
        viewModel.init(
            arguments?.getInt(CHANNEL_ID) ?: 0,
            arguments?.getInt(SECTION_ID) ?: 0
        )

        // A refresh result is reported through onDataReloaded and any other through onDataLoaded,
        // both with the error flag.
        viewModel.dataLoadedEvent.observe(this, { state ->
            state?.let { (refresh, error) ->
                if (refresh) {
                    globalViewModel.onDataReloaded(SectionType.PRODUCT, error)
                } else {
                    globalViewModel.onDataLoaded(SectionType.PRODUCT, error)
                }
            }
        })

        globalViewModel.reloadEvent.observe(this, { viewModel.refresh() })
    }


}
