/*
 * Finds the recipe holder's title and likes TextViews, video icon View and ImageView in the source
 * view and assigns each to the holder, with Utils failing on any missing id or wrong type.
 */
package com.garritia.tdg.view.activities.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.garritia.tdg.R

class `RecipeCampaignsAdapter$RecipeViewHolder_ViewBinding` constructor(target: RecipeCampaignsAdapter.RecipeViewHolder, source: View) : Unbinder {

    private var target: RecipeCampaignsAdapter.RecipeViewHolder? = target

    init {
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
                TextView::class.java
        )
        target.favoritedCount = Utils.findRequiredViewAsType(source, R.id.favoritedCount, "field 'favoritedCount'",
                TextView::class.java
        )
        target.videoIcon = Utils.findRequiredView(source, R.id.videoIcon, "field 'videoIcon'")
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'",
                ImageView::class.java
        )
    }

    override fun unbind() {
        // Unbinding works once: the stored holder reference is nulled, so a second call throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }

}
