/*
 * Shows one recipe section of a channel as a horizontally scrolling, paged list built on
 * ChannelListFragment. The channel and section ids travel in the fragment arguments and reach
 * RecipeListViewModel through initViewModel. Load results from that view model are relayed to the
 * activity-scoped SpecialChannelViewModel, and a reloadEvent from that shared model refreshes this
 * list. Each cell is bound to a RecipeItemViewModel whose listener is the shared model, so opening
 * a recipe is handled at activity level.
 */
package com.garritia.tdg.view.channel.lists.recipe

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.databinding.CellChannelRecipeBinding
import com.garritia.tdg.databinding.FragmentChannelRecipesBinding
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel
import app.list2.BindingViewHolder
import com.garritia.tdg.view.channel.lists.ChannelListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecipeListFragment : ChannelListFragment<Recipe, RecipeListViewModel, FragmentChannelRecipesBinding>() {

    companion object {

        private const val CHANNEL_ID = "channelId"
        private const val SECTION_ID = "sectionId"

        /**
         * The ids go into the arguments bundle so initViewModel can read them back, including
         * after the system recreates the fragment.
         */
        fun newInstance(channelId: Int, sectionId: Int) = RecipeListFragment().apply {
            arguments = bundleOf(
                    CHANNEL_ID to channelId,
                    SECTION_ID to sectionId
            )
        }
    }

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance.
     */
    private val globalViewModel by activityViewModels<SpecialChannelViewModel>()
    override val viewModel by viewModels<RecipeListViewModel>()

    override val recyclerView: RecyclerView get() = databinding.list

    override fun initViewModel(viewModel: RecipeListViewModel) {
        super.initViewModel(viewModel)
        // Missing arguments or a missing key both end up as 0, because getInt returns 0 for an
        // absent key and the elvis covers null arguments.
        val channelId = arguments?.getInt(CHANNEL_ID) ?: 0
        val sectionId = arguments?.getInt(SECTION_ID) ?: 0
        viewModel.init(channelId, sectionId)
        // The refresh flag picks between reporting a reload and a first or further load, always
        // tagged as the RECIPE section.
        viewModel.dataLoadedEvent.observe(this, Observer {
            it?.run {
                if (refresh)
                    globalViewModel.onDataReloaded(SectionType.RECIPE, error)
                else
                    globalViewModel.onDataLoaded(SectionType.RECIPE, error)
            }
        })
        // Both observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment and not per view.
        globalViewModel.reloadEvent.observe(this, Observer {
            viewModel.refresh()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the category dropdown popup a pale grey background.
        databinding.tvCategory.setDropDownBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.pale_grey)))
    }

    override fun createAdapter(): Adapter = object : Adapter() {

        private val layoutInflater = LayoutInflater.from(requireContext())
        // Computed once per adapter: for example, a 1080 px wide screen with a 120 px limit gives
        // cells 960 px wide.
        private val cellWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.special_channel_horizontal_limit)

        override fun createItemViewModel(item: Recipe, index: Int, type: Int): RecipeItemViewModel {
            // globalViewModel is passed as the RecipeActionListener, so cell taps go straight to
            // the shared model.
            return RecipeItemViewModel(item, globalViewModel)
        }

        override fun getCellLayoutId(viewType: Int) = R.layout.cell_channel_recipe

        override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder {
            // Only the classic item type gets the custom width; any other type, such as loading or
            // error rows, uses the base holder.
            return if (viewType == R.id.el_classic_view_type) {
                val binding = CellChannelRecipeBinding.inflate(layoutInflater, parent, false)
                binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = cellWidth
                }
                // Uses the view lifecycle so bindings stop observing when the view is destroyed.
                BindingViewHolder(binding, viewLifecycleOwner)
            } else {
                super.createViewHolder(viewType, parent)
            }
        }
    }

    override fun createUIConfig(): UIConfig = object : UIConfig() {

        override val layoutId = R.layout.fragment_channel_recipes

        override val orientation = RecyclerView.HORIZONTAL

        // A null animator turns off item change animations for this list.
        override fun getItemAnimator(): RecyclerView.ItemAnimator? = null
    }
}
