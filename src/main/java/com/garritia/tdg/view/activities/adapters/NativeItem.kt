/*
 * Single shared list entry with no data, using the banner view type.
 */
package com.garritia.tdg.view.activities.adapters

import com.garritia.tdg.R

object NativeItem : Item(R.id.banner_view_type)
