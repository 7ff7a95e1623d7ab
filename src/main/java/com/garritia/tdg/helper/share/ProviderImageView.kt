/*
 * An icon view bound to one Provider read from its attributes; it starts activated, and each click
 * toggles activation, which marks the provider as selected.
 */
package com.garritia.tdg.helper.share

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garritia.tdg.R

class ProviderImageView : AppCompatImageView {
    var provider = Provider.FACEBOOK
        private set

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        context.obtainStyledAttributes(attrs, R.styleable.ProviderImageView, defStyleAttr, 0).apply {
            // The attribute holds an enum ordinal; when it is absent the default is 0, which is
            // FACEBOOK.
            provider = Provider.values()[getInt(0, 0)]
            recycle()
        }
        isActivated = true
        setImageResource(provider.iconRes)
        setOnClickListener { isActivated = !isActivated }
    }
}
