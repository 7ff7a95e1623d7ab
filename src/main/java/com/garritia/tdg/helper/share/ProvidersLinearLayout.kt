/*
 * Tracks the ProviderImageView children of a layout: each added child is checked against the
 * activities that accept an image send intent, hidden if its provider is unavailable, and
 * otherwise recorded so selectedProviders can return the available providers whose views are
 * activated.
 */
package com.garritia.tdg.helper.share

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import java.util.EnumMap

class ProvidersLinearLayout : LinearLayout {
    companion object {
        private val SEND_INTENT = Intent(Intent.ACTION_SEND).setType("image/*")
    }

    /**
     * Queried once per layout instance and reused for every child's availability check.
     */
    private val sendableActivitiesInfo = context.packageManager.queryIntentActivities(SEND_INTENT, PackageManager.MATCH_DEFAULT_ONLY)
        .map { it.activityInfo }

    /**
     * Keyed by enum, so two children with the same provider keep only the later one.
     */
    private val providers = EnumMap<Provider, ShareProvider>(Provider::class.java)
    private val providerViews = EnumMap<Provider, ProviderImageView>(Provider::class.java)

    val selectedProviders: Map<Provider, ShareProvider>
        get() = providers.filterKeys { providerViews[it]?.isActivated == true }

    fun hasProvider(): Boolean = providers.isNotEmpty()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child is ProviderImageView) {
            providerViews[child.provider] = child
            child.provider.toShareProvider(context, sendableActivitiesInfo)?.let {
                providers[child.provider] = it
            } ?: run {
                // The view stays in providerViews but, with no entry in providers, never appears
                // in selectedProviders.
                child.visibility = GONE
            }
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        if (child is ProviderImageView) {
            providerViews.remove(child.provider)
            providers.remove(child.provider)
        }
    }
}
