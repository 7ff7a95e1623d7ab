/*
 * Fills one list row with a Recipe's title, like count, cached thumbnail and an optional video
 * badge. The constructor binds the views through ButterKnife and hides the rank label once.
 * bindData then refills every field each time the holder is reused for another recipe.
 */
package com.garritia.tdg.view.activities.adapters

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garritia.tdg.R
import com.garritia.tdg.data.models.Recipe
import com.garritia.tdg.helper.ContextUtil
import com.garritia.tdg.helper.ConnectivityHelper
import com.garritia.tdg.helper.image.ImageLoad
import com.garritia.tdg.view.components.TypeFaceTextView

private class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val connectivityHelper: ConnectivityHelper

    @BindView(R.id.videoIcon)
    lateinit var videoIcon: View
    @BindView(R.id.image)
    lateinit var imageView: ImageView
    @BindView(R.id.title)
    lateinit var title: TypeFaceTextView
    @BindView(R.id.favoritedCount)
    lateinit var favoritedCount: TypeFaceTextView
    @BindView(R.id.topPosition)
    lateinit var topPosition: TypeFaceTextView

    init {
        val context = itemView.context
        connectivityHelper = ConnectivityHelper.get(context)
        // Binding has to run before topPosition is used on the next line, or the lateinit property
        // throws.
        ButterKnife.bind(this, itemView)
        topPosition.visibility = GONE
    }

    fun bindData(recipe: Recipe) {
        title.text = recipe.title
        // Joins the count and the localized likes word with a space, e.g. a count of 12 gives "12
        // " followed by that word.
        val favoriteCountLabel = String.format("%s %s", recipe.favoritedCount,
                ContextUtil.getContext().getString(R.string.likes))
        favoritedCount.text = favoriteCountLabel

        ImageLoad.loadImageCache(imageView, recipe.imageUrl,
                ContextCompat.getDrawable(ContextUtil.getContext(), R.drawable.placeholder), 100, 100,
                true, true, R.drawable.default_recipe)
        // The badge shows only for recipes with video while the device is connected. The else
        // branch resets a recycled row that showed it before.
        if (recipe.hasVideo() && connectivityHelper.isConnected) {
            videoIcon.visibility = VISIBLE
        } else {
            videoIcon.visibility = GONE
        }
    }
}
