/*
 * List entry carrying a Campaign, shown with the logo view type.
 */
package com.garritia.tdg.view.activities.adapters

import com.garritia.tdg.R
import com.garritia.tdg.data.models.Campaign

data class LogoItem(val campaign: Campaign) : Item(R.id.logo_view_type)
