package home.videos

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.gridlist.GridListConfig
import app.list2.BaseListAdapter
import app.recycler.BaseItemDecoration
import app.recycler.ListItemAnimator
import app.recycler.RecyclerViewBinder
import com.garritia.tdg.R
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.applyGridSpacing

class VideosListConfig(
    fragment: VideosFragment
) : GridListConfig<LightRecipe, HomeRecipesVideosListViewModel>(fragment) {

    override val layoutId: Int
        get() = R.layout.fragment_videos

    override val itemAnimator = ListItemAnimator()

    /**
     * The column count is a resource, so it can change with device configuration.
     */
    override val columns = fragment.resources.getInteger(R.integer.videos_columns)

    override val decorations: Array<RecyclerView.ItemDecoration> = arrayOf(SpacingDecoration(fragment))

    inner class SpacingDecoration(private val fragment: VideosFragment) : BaseItemDecoration() {

        private val spacing = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val viewType = parent.getChildViewHolder(view)?.itemViewType
            // A view being removed reports position -1. That view, or one without a holder, gets
            // the base offsets.
            if (position >= 0 && viewType != null) {
                // Items outside the unspaced types get a bottom margin; grid items also get column offsets
                if (viewType !in fragment.viewModel.unspacedViewTypes) {
                    outRect.set(0, 0, 0, spacing)
                    if (viewType in fragment.viewModel.gridViewTypes) {
                        // Column offsets come from the container's initialIndex, not the raw
                        // adapter position, so each grid section starts counting at its own first
                        // item.
                        with(fragment.adapter.getContainer(position)) {
                            applyGridSpacing(outRect, this@VideosListConfig.columns, initialIndex, spacing)
                        }
                    }
                    // Returning here keeps the spacing set above; the base offsets would otherwise
                    // overwrite it.
                    return
                }
            }
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    override fun setupRecyclerView(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: HomeRecipesVideosListViewModel, adapter: BaseListAdapter?) {
        // The base configuration is applied before the binder attaches to the same RecyclerView.
        super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
        RecyclerViewBinder(viewModel).attach(recyclerView)
    }
}
