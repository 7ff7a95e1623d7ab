package com.gardenor.food.ads

import ads.AdContainer
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * The banner row on top of a list (or a scroll view). The ad services are not rebuilt: the banner
 * is a plain stand-in that never loads, so the container stays hidden; its state, its position
 * tracking and its click routing to the list's view model run as the screens call them.
 */
class TopBannerContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AdContainer(context, attrs) {

    /** Gets the clicks on the banner's ad (deeplinks, app events). */
    interface AdClickListener {
        fun onAdClick(name: String?, info: String?)
        fun onAdInfoClick(name: String, info: String)
    }

    sealed class BannerState : banner.BannerEvent {
        object Initial : BannerState()
        object Loading : BannerState()
        object Loaded : BannerState()
        object Failed : BannerState()
    }

    /** Tracks where the banner stands while its list or scroll view moves. */
    abstract inner class PositionHelper {
        open fun attach() = Unit
        open fun detach() = Unit
    }

    /** Follows a scroll view: the banner is laid out again on each scroll and layout change. */
    inner class ScrollViewPositionHelper : PositionHelper(), BannerHolder {
        var scrollView: NestedScrollView? = null
        val layoutChangeListener = LayoutChangeListener(this)
        val scrollChangeListener = NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> onLayoutChanged() }

        override fun onLayoutChanged() = requestLayout()

        override fun detach() {
            scrollView?.removeOnLayoutChangeListener(layoutChangeListener)
            scrollView = null
        }
    }

    interface BannerHolder {
        fun onLayoutChanged()
    }

    /** The view the banner moves into while it sticks to the top of the screen. */
    @set:JvmName("assignTopContainer")
    var topContainer: ViewGroup? = null

    fun setTopContainer(container: ViewGroup?) {
        topContainer = container
    }

    /** 3: the banner follows a scroll view (ScrollViewPositionHelper). */
    var positionMode = 3
    var positionHelper: PositionHelper? = null

    private var listener: AdClickListener? = null
    var state: BannerState by ObservableBannerState(this)
        private set

    fun attach(recyclerView: RecyclerView, listener: AdClickListener) {
        this.listener = listener
        refresh()
    }

    /** Asks for a banner; with no ad service the request fails and the container stays hidden. */
    fun refresh() {
        state = BannerState.Loading
        state = BannerState.Failed
    }

    fun reload() = refresh()

    override fun destroy() {
        positionHelper?.detach()
        listener = null
        state = BannerState.Initial
    }

    fun onStateChanged(state: BannerState) {
        visibility = if (state == BannerState.Loaded) View.VISIBLE else View.GONE
        topContainer?.visibility = visibility
    }
}
