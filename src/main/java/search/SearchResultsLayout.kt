/*
 * Sets up the search results grid: the layout, a column count from resources, one item animator
 * and a single spacing decoration. Applying the setup runs the base configuration and then
 * attaches the fragment's sort helper to the list. The decoration reads the header, section and
 * section-end positions from the fragment's view model on each offset pass. Its offsets therefore
 * follow the positions current at that moment.
 */
package search

import android.graphics.Rect
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.util.applyGridSpacing
import recycler.ListItemAnimator
import recycler.OffsetItemDecoration

class SearchResultsLayout(val fragment: SearchResultsFragment) : ListConfigurator<LightRecipe, SearchResultsListViewModel>(fragment.requireContext()) {
  val layoutRes: Int = R.layout.fragment_search_results
  /**
   * The column count comes from an integer resource, so it can differ by device configuration.
   */
  val columns: Int = fragment.getResources().getInteger(R.integer.search_results_columns)
  val animator: ListItemAnimator = ListItemAnimator()
  val decorations: Array<RecyclerView.ItemDecoration> = arrayOf<RecyclerView.ItemDecoration>(
      SearchResultsItemDecoration(fragment, this))

  override fun getItemAnimator(): RecyclerView.ItemAnimator {
    return animator
  }

  override fun getItemDecorations(): Array<RecyclerView.ItemDecoration> {
    return decorations
  }

  override val layoutId: Int
    get() = layoutRes

  override val spanCount: Int
    get() = columns

  override fun applyTo(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewModel: SearchResultsListViewModel, adapter: RecyclerView.Adapter<*>) {
    // The base setup runs before the sort helper is attached to the same RecyclerView.
    super.applyTo(lifecycleOwner, recyclerView, viewModel, adapter)
    fragment.sortHelper.attachTo(recyclerView)
  }

  private class SearchResultsItemDecoration(
      private val fragment: SearchResultsFragment,
      private val layout: SearchResultsLayout) : OffsetItemDecoration() {
    private val verticalMargin: Int
    private val horizontalMargin: Int
    /**
     * The header row gets only a top margin. Section rows and the section end get a top margin
     * plus grid spacing. Every other row gets zero offsets.
     */
    override fun setOffsets(outRect: Rect, position: Int, adapterSize: Int, columns: Int) {
      if (position == fragment.viewModel.headerPosition) {
        outRect.set(0, verticalMargin, 0, 0)
      } else if (position in fragment.viewModel.sectionPositions || position == fragment.viewModel.sectionEndPosition) {
        outRect.set(0, verticalMargin, 0, 0)
        // Spacing is applied after the top margin is set, and receives both the layout's column
        // count and the columns passed in.
        applyGridSpacing(outRect, layout.columns, columns, horizontalMargin)
      } else {
        outRect.set(0, 0, 0, 0)
      }
    }

    init {
      // Both margins are read once, as pixel offsets, when the decoration is built.
      verticalMargin = fragment.getResources().getDimensionPixelOffset(R.dimen.default_vertical_margin)
      horizontalMargin = fragment.getResources().getDimensionPixelOffset(R.dimen.default_horizontal_margin)
    }
  }
}
