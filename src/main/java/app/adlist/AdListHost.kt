package app.adlist

import android.view.View
import app.list2.ListConfigurator

/** The screen whose rows an [AdListAdapter] makes: the banner of its header row and its list's layout. */
interface AdListHost {
    fun getBannerContainer(): View?

    fun getLayoutConfig(): ListConfigurator<*, *>
}
