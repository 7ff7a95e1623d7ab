/*
 * Shows a recipe's header items in a ViewPager2. The adapter turns each HeaderItem into a state
 * object, maps view types to layouts, and builds and binds video and take-photo pages in their own
 * way. The config attaches a list helper and a page-change callback to the pager. The callback
 * hides or shows the banner depending on whether the video page is selected.
 */
package com.gardenor.food.recipe.full.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R
import com.gardenor.core.list.pager.view.PagerContainerView
import app.binding.ItemHeaderPlayerBinding
import holders.HeaderLoadingState
import holders.HeaderPlayerHolder
import holders.HeaderTakePhotoState
import app.list2.BindingViewHolder
import pager.PagerConfig
import app.recipe2.PlayerContainerBinder
import listitem.ListItemHelper

class HeaderView(context: Context, attrs: AttributeSet?) : PagerContainerView<HeaderItem, HeaderViewModel>(context, attrs) {
    /**
     * Read only when a video holder is created, so it must be set before the video page is built.
     * Holders that already exist keep the listener they were given.
     */
    var embedPlayerViewListener: PlayerContainerBinder? = null

    override fun createUiConfig(): PagerConfig<HeaderItem, HeaderViewModel> {
        return HeaderPagerConfig()
    }

    override fun createAdapter(config: PagerConfig<HeaderItem, HeaderViewModel>): PagerContainerView<HeaderItem, HeaderViewModel>.Adapter {
        return HeaderAdapter(config)
    }

    inner class HeaderAdapter(config: PagerConfig<HeaderItem, HeaderViewModel>) : PagerContainerView<HeaderItem, HeaderViewModel>.Adapter(config) {
        private val layoutInflater = LayoutInflater.from(context)

        /**
         * A video page gets a loading state built from the view model's isLoading. A photo page
         * gets a photo state that also holds the view model.
         */
        override fun buildItemState(viewModel: HeaderViewModel, item: HeaderItem): Any = when (item) {
            is HeaderItem.VideoItem -> viewModel.run {
                HeaderLoadingState(isLoading)
            }
            is HeaderItem.PhotoItem -> viewModel.run {
                HeaderPhotoState(item, this)
            }
        }

        /**
         * The parameter holds a view-type id. Any id not listed, including photo pages, gets the
         * photo layout.
         */
        override fun getLayoutId(position: Int): Int {
            return when(position) {
                R.id.recipe_header_video_type            -> R.layout.item_header_player
                R.id.recipe_header_placeholder_view_type -> R.layout.item_header_placeholder
                R.id.recipe_header_take_photo_view_type  -> R.layout.item_header_take_photo
                else                                     -> R.layout.item_header_photo
            }
        }

        override fun bindItemHolder(holder: BindingViewHolder, position: Int) {
            // Copied into a local so the null check below holds for the rest of the method. A
            // take-photo page bound while there is no view model falls back to the default
            // binding.
            val viewModel = viewModel
            if (holder.viewType == R.id.recipe_header_take_photo_view_type && viewModel != null) {
                holder.bind(HeaderTakePhotoState(viewModel))
            } else super.bindItemHolder(holder, position)
        }

        override fun createViewHolder(position: Int, parent: ViewGroup): BindingViewHolder {
            // Video pages need a holder that is tied to the view's lifecycle owner and the
            // embed-player listener. Every other view type uses the default holder.
            return if (position == R.id.recipe_header_video_type) {
                HeaderPlayerHolder(lifecycleOwner, ItemHeaderPlayerBinding.inflate(layoutInflater, parent, false), embedPlayerViewListener)
            } else {
                super.createViewHolder(position, parent)
            }
        }
    }

    class HeaderPagerConfig : PagerConfig<HeaderItem, HeaderViewModel>() {
        override val layoutId = R.layout.item_recipe_header
        override val viewPagerId = R.id.pager

        override fun configure(pager: ViewPager2, viewModel: HeaderViewModel) {
            // The base setup runs first, then the list helper is attached, then the page-change
            // callback is registered.
            super.configure(pager, viewModel)
            ListItemHelper(viewModel).attachPager(pager)

            val onPageChangeCallback = HeaderPageChangeCallback(pager, viewModel)
            // configure can run again on the same pager; the previous callback is kept in a view tag
            // and unregistered first, so page changes are not handled twice.
            pager.getTag(R.id.recipe_header_pause_listener)?.let {
                pager.unregisterOnPageChangeCallback(it as ViewPager2.OnPageChangeCallback)
            }
            pager.setTag(R.id.recipe_header_pause_listener, onPageChangeCallback)
            pager.registerOnPageChangeCallback(onPageChangeCallback)
        }
    }

    companion object {
        val defaultType = 0
    }
}
