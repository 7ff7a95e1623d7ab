/*
 * Flattens a list of campaigns into one RecyclerView list of header, logo, recipe and native ad
 * rows, built once in init and never rebuilt. Each row's view type picks the holder inflated in
 * onCreateViewHolder, and onBindViewHolder casts the holder by the row's class, so the two must
 * agree. Ad view models are created up front and stored by adapter position in a SparseArray that
 * binding reads back. Recipe taps go to itemClickListener, and header and logo taps go to
 * campaignClickListener; either listener may be null, in which case taps do nothing.
 */
package com.garritia.tdg.view.activities.adapters

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Campaign
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.helper.ads.AdHelper
import com.garritia.tdg.helper.ads.AdsNativeViewModel
import com.garritia.tdg.helper.image.ImageLoad

class RecipeCampaignsAdapter(context: Context,
                             campaigns       : List<Campaign>,
                             private val itemClickListener   : OnItemClickListener?,
                             private val campaignClickListener   : OnCampaignClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Flat row list in display order, where each index equals the adapter position.
     */
    private val items: List<Item>
    private val adHelper = AdHelper(context)
    /**
     * Maps an adapter position to the ad model for the native row there; positions without an ad
     * have no entry.
     */
    private val nativeAdModels = SparseArray<AdsNativeViewModel>()

    inner class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.title)
        lateinit var title: TextView
        @BindView(R.id.favoritedCount)
        lateinit var favoritedCount: TextView
        @BindView(R.id.videoIcon)
        lateinit var videoIcon: View
        @BindView(R.id.image)
        lateinit var image: ImageView

        init {
            ButterKnife.bind(this, itemView)
            // The row layout may contain a topPosition view, which is hidden when present and
            // skipped when absent.
            itemView.findViewById<View>(R.id.topPosition)?.isVisible = false
        }

        fun bind(recipe: Recipe, campaign: Campaign) {
            title.text = recipe.title
            // Shows the count followed by the likes string, joined by one space.
            val likes = String.format("%s %s", recipe.favoritedCount, itemView.context.getString(R.string.likes))
            favoritedCount.text = likes
            videoIcon.visibility = if (!recipe.hasVideo()) View.GONE else View.VISIBLE
            ImageLoad.loadImage(image, recipe.imageUrl, R.drawable.placeholder, 100, 100, R.drawable.default_recipe)
            itemView.setOnClickListener { itemClickListener?.onItemClick(image, recipe, campaign.id) }
        }
    }

    inner class LogoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val image: ImageView = itemView.findViewById(R.id.image)

        fun bind(campaign: Campaign) {
            // Only the image itself is clickable, not the whole row.
            image.setOnClickListener { campaignClickListener?.onItemClick(campaign) }

            ImageLoad.loadImage(image, campaign.icon, R.drawable.placeholder,125, 125)
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.headerCampaign)
        lateinit var headerCampaign: TextView
        @BindView(R.id.campaignBar)
        lateinit var campaignBar: View

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bind(campaign: Campaign) {
            headerCampaign.text = campaign.name
            // Taps on the bar, not on the title text, report the campaign.
            campaignBar.setOnClickListener { campaignClickListener?.onItemClick(campaign)}
        }
    }

    /**
     * Not inner, so it holds no adapter reference; the root of its layout must be a FrameLayout or
     * the cast throws.
     */
    class BannerNativeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        private val container = itemView as FrameLayout

        fun bind(viewModel: AdsNativeViewModel?) {
            // Clears any ad left from an earlier binding, since holders are recycled across
            // positions.
            if(container.childCount > 0){
                container.removeAllViews()
            }

            // A null model or a null ad view leaves the container empty.
            viewModel?.publisherAdView?.also { ad ->
                (ad.parent as? ViewGroup)?.removeView(ad)
                container.addView(ad)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        return when(viewType){
            R.id.header_view_type -> {
                val itemView = inflater.inflate(R.layout.header_campaign, parent, false)
                HeaderViewHolder(itemView)
            }
            R.id.logo_view_type -> {
                val itemView = inflater.inflate(R.layout.row_campaign_logo, parent, false)
                LogoViewHolder(itemView)
            }
            R.id.banner_view_type -> {
                BannerNativeViewHolder(inflater.inflate(R.layout.row_banner_selo, parent, false))
            }
            else -> {
                val itemView = inflater.inflate(R.layout.row_top, parent, false)
                RecipeViewHolder(itemView)
            }
        }
    }

    /**
     * Runs after adHelper and nativeAdModels above are set. Example: a first campaign with 3
     * recipes yields header 0, logo 1, recipes 2 to 4 and ad 5; a first campaign with 12 recipes
     * yields header 0, logo 1, recipes 2 to 6, ad 7, recipes 8 to 12, ad 13 and recipes 14 to 15,
     * with no trailing ad.
     */
    init {
        val temp = mutableListOf<Item>()
        campaigns.forEach { campaign ->
            // The ad model is keyed by the adapter position the native item will take
            fun addNativeItem(){
                nativeAdModels.put(temp.size, AdsNativeViewModel(adHelper, context, context.getString(R.string.ad_tag_home), campaign.targeting))
                temp.add(NativeItem)
            }
            val recipes = campaign.recipes
            // Campaigns without recipes add no rows at all, not even a header.
            if(recipes.isNotEmpty()){
                temp.add(HeaderItem(campaign))
                temp.add(LogoItem(campaign))
                // Short campaigns get one ad at the end, longer ones an ad before every fifth recipe
                if(recipes.size <= 5){
                    recipes.forEach { recipe ->
                        temp.add(RecipeItem(recipe, campaign))
                    }
                    addNativeItem()
                }else{
                    recipes.forEachIndexed { position, recipe ->
                        if(position > 0 && position % 5 == 0){
                            addNativeItem()
                        }
                        temp.add(RecipeItem(recipe, campaign))
                    }
                }
            }
        }
        items = temp
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only if getItemViewType's type produced the matching holder; a native
        // row looks up its ad by position and may get null.
        when (val item = getItem(position)) {
            is HeaderItem -> (holder as HeaderViewHolder).bind(item.campaign)
            is LogoItem -> (holder as LogoViewHolder).bind(item.campaign)
            is RecipeItem -> (holder as RecipeViewHolder).bind(item.recipe, item.campaign)
            is NativeItem -> (holder as BannerNativeViewHolder).bind(nativeAdModels[position])
        }
    }

    private fun getItem(position: Int): Item {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the row's own viewType, which onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Reports a recipe tap with the tapped image view and the id of the campaign the recipe
     * belongs to.
     */
    interface OnItemClickListener {
        fun onItemClick(itemIcon: ImageView, recipe: Recipe, campaignId: String)
    }

}
