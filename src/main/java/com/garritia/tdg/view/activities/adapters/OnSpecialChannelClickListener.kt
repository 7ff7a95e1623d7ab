/*
 * Callback for a tapped special channel, passing the channel and its image view.
 */
package com.garritia.tdg.view.activities.adapters

import android.widget.ImageView
import com.garritia.tdg.data.models.SpecialChannel

interface OnSpecialChannelClickListener {
    fun onItemClick(channel: SpecialChannel, imageView: ImageView)
}
