/*
 * Configures the favorites results RecyclerView. It uses a fixed layout, a column count read from
 * resources, a list item animator and one spacing decoration. The decoration reads header, footer
 * and full-span positions from the fragment's view model each time it measures an item. After the
 * base configuration, applyTo also attaches the fragment's scope provider to the RecyclerView.
 */
package favorites.results

import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.util.applyGridSpacing
import app.list2.ListConfigurator
import recycler.OffsetItemDecoration
import recycler.ListItemAnimator

class FavoriteResultsGridDelegate(fragment: FavoriteResultsListFragment) : ListConfigurator<AbstractRecipe, FavoriteResultsListViewModel>(fragment.requireContext()) {
    private val itemAnimator: RecyclerView.ItemAnimator
    private val decorations: Array<RecyclerView.ItemDecoration>
    private val fragment: FavoriteResultsListFragment
    public override val layoutId: Int = R.layout.fragment_favorite_results
    public override val spanCount: Int
    /**
     * Computes per-item offsets from the item's position and span index, using margins read once
     * from resources.
     */
    class ItemSpacingDecoration(private val fragment: FavoriteResultsListFragment, private val delegate: FavoriteResultsGridDelegate) : OffsetItemDecoration() {
        private val verticalMarginPx: Int
        private val horizontalMarginPx: Int
        /**
         * This is read from the view model on each access, so offsets follow header moves without
         * rebuilding the decoration.
         */
        private val headerPosition: Int
            get() = fragment.viewModel.headerPosition

        private val footerPosition: Int
            get() = fragment.viewModel.footerPosition
        override fun setOffsets(outRect: Rect, position: Int, itemCount: Int, spanIndex: Int) {
            // The header only gets a top margin, with no side spacing.
            if (position == headerPosition) {
                outRect.set(0, verticalMarginPx, 0, 0)
            } else if (position in fragment.viewModel.fullSpanPositions || position == footerPosition) {
                outRect.set(0, verticalMarginPx, 0, 0)
                applyGridSpacing(outRect, delegate.spanCount, spanIndex, horizontalMarginPx)
            } else {
                // Every other item gets zero offsets.
                outRect.set(0, 0, 0, 0)
            }
        }

        init {
            verticalMarginPx = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            horizontalMarginPx = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        }
    }

    override fun getItemAnimator() = itemAnimator
    override fun getItemDecorations() = decorations

    override fun applyTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: FavoriteResultsListViewModel, adapter: RecyclerView.Adapter<*>) {
        // The base setup runs before the image preloader attaches to the same RecyclerView.
        super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
        fragment.scopeProvider.attachTo(recyclerView)
    }

    init {
        // spanCount is assigned before the decoration is created, and the decoration reads
        // delegate.spanCount only later, in setOffsets.
        spanCount = fragment.resources.getInteger(R.integer.search_results_columns)
        itemAnimator = ListItemAnimator()
        decorations = arrayOf<RecyclerView.ItemDecoration>(ItemSpacingDecoration(fragment, this))
        this.fragment = fragment
    }
}
