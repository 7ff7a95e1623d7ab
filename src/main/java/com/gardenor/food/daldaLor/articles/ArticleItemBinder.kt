/*
 * Adapts the brand channel's article list. It builds one ArticleItem per article, with the view
 * model as the click listener, and gives article and progress cells a fixed width. Both widths are
 * read from resources once, when the adapter is constructed.
 */
package com.gardenor.food.daldaLor.articles

import android.view.ViewGroup
import app.list2.BindingViewHolder
import app.ui.daldalor.DaldaLorArticlesFragment
import app.adlist.AdListAdapter
import com.garritia.tdg.R
import com.gardenor.food.model.LightArticle

class ArticleItemBinder(fragment: DaldaLorArticlesFragment) :
    AdListAdapter<LightArticle, ArticleListViewModel>(fragment) {

    private val smallCardSize = fragment.resources
        .getDimensionPixelSize(R.dimen.small_card_default_size)

    /**
     * Card width is the screen width minus the default margin on both sides. For example, 1080 − 2
     * × 16 = 1048 px.
     */
    private val cardWidth = fragment.run {
        val margin = resources.getDimensionPixelOffset(R.dimen.default_margin)
        resources.displayMetrics.widthPixels - margin * 2
    }

    override val progressLayout: Int = R.layout.item_progress

    override fun getLayoutForViewType(viewType: Int) = R.layout.item_brand_channel_article

    /**
     * The view model is ArticleListViewModel, which implements ArticleClickListener, so it
     * receives every article click.
     */
    override fun createItem(item: LightArticle) = ArticleItem(item, viewModel)

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BindingViewHolder {
        // super inflates the layout that getLayoutForViewType or progressLayout selects; only the
        // width is changed afterwards.
        val viewHolder = super.createViewHolder(viewType, parent)

        // Article items and the progress item get a fixed width
        if (viewType in viewModel.viewTypes || viewType == R.id.el_progress_view_type) {
            val layoutParams = viewHolder.itemView.layoutParams
            layoutParams.width =
                if (viewHolder.viewType == R.id.el_progress_view_type) smallCardSize else cardWidth

            // Assigning the params back makes the view request a new layout. View types outside
            // this check keep the width from their XML.
            viewHolder.itemView.layoutParams = layoutParams
        }

        return viewHolder
    }
}
