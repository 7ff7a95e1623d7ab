/*
 * Configures the home recipe RecyclerView. The layout id and span count come from resources, and
 * one item animator and one decoration are shared. Banner, native ad and big recipe types span
 * every column. The nested decoration gives each non-header item a bottom margin, and gives small
 * recipes horizontal grid offsets based on their container index.
 */
package home.ui

import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.getItemOffsets

/**
 * Manages layout, decorations, and section setup for the home recipe list.
 */
class HomeSectionAdapter(
    private val fragment: HomeRecipesListFragment,
) : ListConfigurator<LightRecipe, HomeRecipesListViewModel>(fragment.requireContext()) {
    private val layoutRes = R.layout.fragment_home
    private val viewPool = DefaultItemAnimator()
    private val columns: Int = fragment.resources.getInteger(R.integer.home_top_columns)
    /**
     * Built in the constructor with a reference to this; HomeItemDecoration reads columns, which
     * is already set because it is declared above.
     */
    private val decorations: Array<RecyclerView.ItemDecoration> = arrayOf(HomeItemDecoration(fragment, this))

    override fun getItemAnimator(): RecyclerView.ItemAnimator? = viewPool

    override fun getItemDecorations(): Array<RecyclerView.ItemDecoration>? = decorations

    override val layoutId: Int get() = layoutRes

    override val spanCount: Int get() = columns

    override fun getViewTypeSpans(): SparseIntArray? = _viewTypeSpans

    /**
     * Banner, native ad and big recipe types each take all columns, so with 2 columns they fill a
     * whole row. Types absent from this map are left to the base configurator.
     */
    private val _viewTypeSpans = SparseIntArray().apply {
        put(R.id.dfp_banner_view_type, columns)
        put(R.id.dfp_native_view_type, columns)
        put(R.id.recipe_big_view_type, columns)
    }

    class HomeItemDecoration(
        private val fragment: HomeRecipesListFragment,
        private val adapter: HomeSectionAdapter
    ) : RecyclerView.ItemDecoration() {

        private val verticalMargin =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
        private val horizontalMargin =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val pos = parent.getChildAdapterPosition(view)
            // A negative position, for example a view being removed, or a header view type gets
            // only the default offsets.
            val viewType = parent.getChildViewHolder(view)?.itemViewType?.takeIf {
                pos >= 0 && it !in fragment.viewModel.headerViewTypes
            } ?: return super.getItemOffsets(outRect, view, parent, state)

            // Every remaining item gets a bottom margin and no other offset.
            outRect.set(0, 0, 0, verticalMargin)
            if (viewType == R.id.recipe_small_view_type) {
                // listAdapter must be set here, or the !! throws. The container's index decides
                // where the small recipe sits among the columns.
                val index = fragment.listAdapter!!.getContainer(pos)
                outRect.getItemOffsets(adapter.columns, index.index, horizontalMargin)
            }
        }
    }

}
