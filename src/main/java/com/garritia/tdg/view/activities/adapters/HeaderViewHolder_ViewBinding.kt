/*
 * Looks up the header holder's campaign title TextView and bar View in the source view and assigns
 * both to the holder, with Utils failing if either id is missing.
 */
package com.garritia.tdg.view.activities.adapters

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.garritia.tdg.R

class `RecipeCampaignsAdapter$HeaderViewHolder_ViewBinding` constructor(target: RecipeCampaignsAdapter.HeaderViewHolder, source: View) : Unbinder {

    private var target: RecipeCampaignsAdapter.HeaderViewHolder? = target


    init {
        target.headerCampaign = Utils.findRequiredViewAsType(source, R.id.headerCampaign, "field 'headerCampaign'",
                TextView::class.java
        )
        target.campaignBar = Utils.findRequiredView(source, R.id.campaignBar, "field 'campaignBar'")
    }

    override fun unbind() {
        // Unbinding works once: target is nulled below, so a second call throws.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
