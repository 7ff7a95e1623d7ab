/*
 * Sets up how the videos list is laid out: its layout resource, the default item animator, a
 * column count read from resources and one spacing decoration. The decoration reads the fragment's
 * view model and adapter, so it needs the fragment's list to be ready.
 */
package home.videos

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.garritia.tdg.R
import com.gardenor.core.list.common.BaseListView
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.applyGridSpacing

class VideosListConfig(
    private val fragment: VideosFragment
) : BaseListView<LightRecipe, HomeRecipesVideosListViewModel>(fragment.requireContext()) {

    override val layoutId: Int
        get() = R.layout.fragment_videos

    override fun getItemAnimator() = DefaultItemAnimator()

    /**
     * Read once when the config is built, so a resource qualifier can change the column count per
     * device configuration.
     */
    override val spanCount = fragment.resources.getInteger(R.integer.videos_columns)

    override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> = arrayOf(SpacingDecoration(fragment))

    inner class SpacingDecoration(private val fragment: VideosFragment) : RecyclerView.ItemDecoration() {

        private val spacing = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // A view with no adapter position gives a negative value, for example while it is
            // being removed, and then falls through to the default offsets.
            val position = parent.getChildAdapterPosition(view)
            val viewType = parent.getChildViewHolder(view)?.itemViewType
            if (position >= 0 && viewType != null) {
                // Items outside the unspaced types get a bottom margin; grid items also get column offsets
                if (viewType !in fragment.viewModel.unspacedViewTypes) {
                    // Non-grid rows get only a bottom gap, for example spacing pixels below and
                    // zero on every other side.
                    outRect.set(0, 0, 0, spacing)
                    if (viewType in fragment.viewModel.gridViewTypes) {
                        // Column offsets come from the container's index, not the raw
                        // adapter position, so each grid section starts counting at its own first
                        // item.
                        with(fragment.adapter.getContainer(position)) {
                            applyGridSpacing(outRect, this@VideosListConfig.spanCount, index, spacing)
                        }
                    }
                    return
                }
            }
            // Unspaced view types and views without a position land here, where the base
            // decoration gives zero offsets.
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}
