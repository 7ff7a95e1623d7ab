/*
 * Shows one channel section's articles as a horizontal paged list. newInstance stores the channel
 * and section ids in the arguments, and initViewModel reads them back into the list view model.
 * The list's load events are passed on to the activity-scoped SpecialChannelViewModel, and that
 * view model's reload event is passed back to the list. The same view model also receives article
 * taps.
 */
package com.garritia.tdg.view.channel.lists.articles

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garritia.tdg.R
import com.garritia.tdg.data.models.Article
import com.garritia.tdg.data.models.SectionType
import com.garritia.tdg.databinding.CellChannelArticleBinding
import com.garritia.tdg.databinding.FragmentChannelArticlesBinding
import com.garritia.tdg.view.channel.screen.SpecialChannelViewModel
import app.list2.BindingViewHolder
import com.garritia.tdg.view.channel.lists.ChannelListFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleListFragment : ChannelListFragment<Article, ArticleListViewModel, FragmentChannelArticlesBinding>() {

    companion object {
        private const val CHANNEL_ID = "channelId"
        private const val SECTION_ID = "sectionId"

        fun newInstance(channelId: Int, sectionId: Int): ArticleListFragment {
            val args = bundleOf(
                CHANNEL_ID to channelId,
                SECTION_ID to sectionId
            )

            // Ids are kept in the arguments bundle, which the fragment keeps when it is recreated.
            return ArticleListFragment::class.java.newInstance().apply {
                arguments = args
            }
        }
    }

    /**
     * Activity-scoped, so this instance is shared with other fragments of the same activity.
     */
    private val globalViewModel: SpecialChannelViewModel by activityViewModels()

    override val viewModel: ArticleListViewModel by viewModels()

    override val recyclerView: RecyclerView
        get() = databinding.list

    override fun initViewModel(viewModel: ArticleListViewModel) {
        super.initViewModel(viewModel)

        // Bundle.getInt also yields 0 for an absent key, so a fragment not made by newInstance
        // loads with ids 0 and 0.
        val channelId = arguments?.getInt(CHANNEL_ID) ?: 0
        val sectionId = arguments?.getInt(SECTION_ID) ?: 0

        viewModel.init(channelId, sectionId)

        // For example, ListLoadState(true, false) calls onDataReloaded(ARTICLE, false).
        viewModel.dataLoadedEvent.observe(this, { (refresh, error) ->
            if (refresh) {
                globalViewModel.onDataReloaded(SectionType.ARTICLE, error)
            } else {
                globalViewModel.onDataLoaded(SectionType.ARTICLE, error)
            }
        })

        // A screen-wide reload becomes a refresh of this list only.
        globalViewModel.reloadEvent.observe(this, {
            viewModel.refresh()
        })
    }

    override fun createAdapter(): Adapter =
        object : Adapter() {

            private val layoutInflater = LayoutInflater.from(requireContext())

            // Computed once per adapter; for example, 1080 px screen width minus a 96 px dimension
            // gives 984 px cells.
            private val cellWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelOffset(R.dimen.special_channel_horizontal_limit)

            // The shared activity view model acts as the ArticleActionListener, so it receives
            // article taps.
            override fun createItemViewModel(item: Article, index: Int, type: Int): ArticleItemViewModel =
                ArticleItemViewModel(item, globalViewModel)

            // Only the classic view type gets the width override; other types use the base
            // adapter's holder.
            override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder =
                if (viewType == R.id.el_classic_view_type) {
                    val binding = CellChannelArticleBinding.inflate(layoutInflater, parent, false)

                    binding.root.updateLayoutParams {
                        width = cellWidth
                    }

                    BindingViewHolder(binding, viewLifecycleOwner)
                } else {
                    super.createViewHolder(viewType, parent)
                }

            override fun getCellLayoutId(viewType: Int): Int =
                R.layout.cell_channel_article
        }

    override fun createUIConfig(): UIConfig =
        object : UIConfig() {

            override val layoutId = R.layout.fragment_channel_articles

            override val orientation = LinearLayoutManager.HORIZONTAL
        }

}
