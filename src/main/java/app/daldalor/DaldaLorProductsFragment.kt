/*
 * Shows products in a two-span grid inside a list fragment. The fragment supplies a
 * fragment-scoped product view model, an adapter that wraps each Product in a ProductItem, and a
 * layout configurator with an offset decoration. In onCreate it registers the product view model
 * in the activity-scoped DaldaLorViewModel's subLists under R.id.branded_channel_products. Product
 * clicks reach that same activity-scoped model.
 */
package app.daldalor

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.adlist.AdListAdapter
import app.binding.FragmentDaldaLorProductsBinding
import base.BaseListFragment
import decoration.BaseItemDecoration
import app.list2.BaseListAdapter
import app.list2.BindingViewHolder
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.daldaLor.products.ProductListViewModel
import com.gardenor.food.model.Product
import com.gardenor.food.util.getItemOffsets
import com.gardenor.util.databinding.FragmentViewBindingProperty

class DaldaLorProductsFragment : BaseListFragment<Product, ProductListViewModel>() {

    override val dataBinding by FragmentViewBindingProperty<DaldaLorProductsFragment, FragmentDaldaLorProductsBinding>(FragmentDaldaLorProductsBinding::class.java)

    private val daldaLorViewModel by activityViewModels<DaldaLorViewModel>()
    /**
     * Scoped to this fragment, so the model that viewModel returns is the same instance that
     * onCreate registers in subLists.
     */
    private val productViewModel by viewModels<ProductListViewModel>()

    override val viewModel get() = productViewModel

    fun getBinding(): ViewDataBinding = dataBinding

    override val recyclerView: RecyclerView get() = dataBinding.list

    override fun createAdapter(): BaseListAdapter<Product, ProductListViewModel> {
        return ProductListAdapter()
    }

    override fun createLayoutConfig(): ListConfigurator<Product, ProductListViewModel> {
        return ProductGridLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering happens in onCreate, before any view exists, so the activity-level model can
        // reach this list as soon as the fragment is created.
        daldaLorViewModel.subLists.put(
            R.id.branded_channel_products,
            productViewModel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reserves two image heights plus one small vertical margin. For example, a 120px image
        // size and an 8px margin give 120 * 2 + 8 = 248px.
        dataBinding.progressSpace.updateLayoutParams {
            height = resources.getDimensionPixelSize(R.dimen.category_image_size) * 2 +
                resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
        }
    }

    /**
     * itemWidth reads resources in a field initializer, so the adapter can only be built while the
     * fragment is attached.
     */
    inner class ProductListAdapter :
        AdListAdapter<Product, ProductListViewModel>(this@DaldaLorProductsFragment) {

        private val itemWidth = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        /**
         * Only the classic view type is forced to the small card width. Holders of any other view
         * type keep the width from their inflated layout.
         */
        override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder {
            return super.createViewHolder(viewType, parent).apply {
                if (viewType == R.id.el_classic_view_type) {
                    itemView.updateLayoutParams {
                        width = itemWidth
                    }
                }
            }
        }

        override fun getLayoutForViewType(viewType: Int) = R.layout.item_category

        /**
         * Each item gets daldaLorViewModel as its click listener.
         */
        override fun createItem(item: Product) =
            ProductItem(item, daldaLorViewModel)
    }

    /**
     * requireContext() throws IllegalStateException if the fragment is not attached when this
     * configurator is built.
     */
    inner class ProductGridLayout :
        ListConfigurator<Product, ProductListViewModel>(requireContext()) {

        override val spanCount = 2

        private val spacing = resources.getDimensionPixelOffset(R.dimen.default_margin)

        private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(

            object : BaseItemDecoration() {
                private val smallVerticalMargin =
                    resources.getDimensionPixelOffset(R.dimen.small_vertical_margin)
                private val horizontalMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
                private val defaultVerticalMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

                override fun getItemOffsets(
                    outRect: Rect,
                    viewType: Int,
                    position: Int,
                    itemCount: Int
                ) {
                    // Clears all four sides and sets only the left edge. Positions 0 and 1 (below
                    // spanCount 2) get defaultVerticalMargin, and position 2 onward gets
                    // horizontalMargin.
                    outRect.run {
                        // The first column gets a wider leading offset
                        set(
                            when {
                                position < spanCount -> defaultVerticalMargin
                                else -> horizontalMargin
                            },
                            0,
                            0,
                            0
                        )

                        // The imported helper runs after set, so set cannot overwrite whatever the
                        // helper writes.
                        getItemOffsets(spanCount, position, smallVerticalMargin, 1)
                    }
                }
            }
        )

        override val layoutId: Int
            get() = R.layout.fragment_brand_channel_products

        /**
         * 0 is the value of RecyclerView.HORIZONTAL.
         */
        override val orientation: Int = 0

        fun getSpacing() = spacing

        override fun getItemDecorations() = itemDecorations
    }

    companion object
}
