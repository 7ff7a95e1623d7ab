/*
 * List entry carrying a Campaign, shown with the header view type.
 */
package com.garritia.tdg.view.activities.adapters

import com.garritia.tdg.R
import com.garritia.tdg.data.models.Campaign

data class HeaderItem(val campaign: Campaign) : Item(R.id.header_view_type)
