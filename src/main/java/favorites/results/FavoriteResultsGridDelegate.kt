package favorites.results

import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.util.applyGridSpacing
import app.list.BaseAdListViewModel
import decoration.GridItemDecoration
import decoration.ListItemAnimator

class FavoriteResultsGridDelegate(fragment: FavoriteResultsListFragment) : BaseAdListViewModel<AbstractRecipe, FavoriteResultsListViewModel>.GridDelegate() {
    override val itemAnimator: RecyclerView.ItemAnimator
    override val decorations: Array<RecyclerView.ItemDecoration>
    private val fragment: FavoriteResultsListFragment
    public override val layoutResId: Int = R.layout.fragment_favorite_results
    public override val spanCount: Int
    class ItemSpacingDecoration(private val fragment: FavoriteResultsListFragment, private val delegate: FavoriteResultsGridDelegate) : GridItemDecoration() {
        private val verticalMarginPx: Int
        private val horizontalMarginPx: Int
        /**
         * Read through the view model on every call, so header and footer moves apply without
         * rebuilding the decoration.
         */
        private val headerPosition: Int
            get() = fragment.viewModel.headerPosition

        private val footerPosition: Int
            get() = fragment.viewModel.footerPosition
        /**
         * The header gets only a top margin. Full-span rows and the footer get a top margin plus
         * grid spacing. Ordinary cells get no offset.
         */
        override fun getItemOffsets(outRect: Rect, position: Int, itemCount: Int, spanIndex: Int) {
            if (position == headerPosition) {
                outRect.set(0, verticalMarginPx, 0, 0)
            } else if (position in fragment.viewModel.fullSpanPositions || position == footerPosition) {
                outRect.set(0, verticalMarginPx, 0, 0)
                applyGridSpacing(outRect, delegate.spanCount, spanIndex, horizontalMarginPx)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }

        init {
            verticalMarginPx = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            horizontalMarginPx = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
        }
    }

    override fun onAttachedToRecyclerView(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: FavoriteResultsListViewModel, adapter: RecyclerView.Adapter<*>) {
        // The base setup runs before the scroll tracker attaches to the same RecyclerView.
        super.onAttachedToRecyclerView(lifecycleOwner, recyclerView, viewModel, adapter)
        fragment.scrollTracker.attach(recyclerView)
    }

    init {
        // The column count comes from a resource, so it can vary by configuration.
        spanCount = fragment.resources.getInteger(R.integer.search_results_columns)
        itemAnimator = ListItemAnimator()
        // The decoration keeps this delegate and reads spanCount only when laying out, after init
        // has finished.
        decorations = arrayOf(ItemSpacingDecoration(fragment, this))
        this.fragment = fragment
    }
}
