/*
 * Shows a channel section's highlighted products in a two-column grid whose first cell spans the
 * full width. It reads the channel and section ids from its arguments into its own
 * HighlightsListViewModel. It reports each finished load or refresh to the activity-scoped
 * SpecialChannelViewModel and refreshes when that shared model fires a reload. Cells get item view
 * models that send taps to the shared model.
 */
package com.garritia.tdg.view.channel.lists.highlights

import android.util.SparseIntArray
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Product
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.databinding.FragmentChannelHighlightsBinding
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel
import com.garritia.tdg.view.channel.lists.ChannelListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HighlightsListFragment : ChannelListFragment<Product, HighlightsListViewModel, FragmentChannelHighlightsBinding>() {

    private val globalViewModel: SpecialChannelViewModel by activityViewModels()
    override val viewModel: HighlightsListViewModel by viewModels()

    companion object {

        private const val CHANNEL_ID = "channelId"
        private const val SECTION_ID = "sectionId"

        fun newInstance(channelId: Int, sectionId: Int): HighlightsListFragment = HighlightsListFragment().apply {
            arguments = bundleOf(CHANNEL_ID to channelId, SECTION_ID to sectionId)
        }
    }

    override fun initViewModel(viewModel: HighlightsListViewModel) {
        super.initViewModel(viewModel)

        // If the arguments are missing, both ids fall back to 0.
        viewModel.init(arguments?.getInt(CHANNEL_ID) ?: 0, arguments?.getInt(SECTION_ID) ?: 0)

        // The refresh flag decides which shared callback receives the error flag, so the shared
        // model can tell a first load from a reload.
        viewModel.dataLoadedEvent.observe(this) { state ->
            state?.let { (refresh, error) ->
                if (refresh) {
                    globalViewModel.onDataReloaded(SectionType.HIGHLIGHT, error)
                }
                else {
                    globalViewModel.onDataLoaded(SectionType.HIGHLIGHT, error)
                }
            }
        }
        globalViewModel.reloadEvent.observe(this) {
            viewModel.refresh()
        }
    }

    override val recyclerView: RecyclerView get() = databinding.list

    override fun createAdapter() = object : Adapter() {
        override fun createItemViewModel(item: Product, index: Int, type: Int): Any {
            // The activity-scoped model must implement HighlightActionListener, or this cast
            // throws when a cell is created.
            return HighlightItemViewModel(requireContext(), item, index,
                    globalViewModel as HighlightActionListener)
        }

        override fun getCellLayoutId(viewType: Int) = R.layout.cell_channel_highlight
    }

    override fun createUIConfig(): UIConfig = object : UIConfig() {
        override val layoutId: Int = R.layout.fragment_channel_highlights
        override val nbColumns = 2
        // Cells of the first-item view type span all nbColumns (2) columns, and every other cell
        // takes one.
        override val specialSpanSizes = SparseIntArray().apply {
            put(R.id.first_highlight_view_type, nbColumns)
        }
    }
}
