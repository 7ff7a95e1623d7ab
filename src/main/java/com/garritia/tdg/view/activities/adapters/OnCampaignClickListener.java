package com.garritia.tdg.view.activities.adapters;

import com.garritia.tdg.data.models.Campaign;

/**
 * Told when a campaign's header or logo is tapped in a recipe list.
 */
public interface OnCampaignClickListener {
    void onItemClick(Campaign campaign);
}
