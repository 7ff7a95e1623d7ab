/*
 * A player bar label that turns an AdLabel into text and hides itself when that text is null or
 * empty.
 */
package com.gardenor.core.player.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.player.ads.AdLabel
import com.garritia.tdg.R

/**
 * A text of the player bar; hidden while it has nothing to show.
 */
class PlayerBarTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setPlayerText(label: AdLabel?) {
        val text = when (label) {
            is AdLabel.Text -> label.text
            is AdLabel.Formatted -> context.getString(
                if (label.ad) R.string.player_bar_ad else R.string.player_bar_time,
                *label.args
            )
            else -> null
        }
        setText(text)
        // GONE frees the label's space in the bar; a null label gives null text and so hides it.
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
