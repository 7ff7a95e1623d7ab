package pager

import androidx.databinding.adapters.ListenerUtil
import androidx.viewpager2.widget.ViewPager2
import app.list2.BaseListViewModel
import com.garritia.tdg.R

/**
 * How a PagerContainerView lays out its pages: its layout, the pager's id in it (0 when the pager
 * is the added view itself), the page transformer and the pages kept off screen.
 */
abstract class PagerConfig<T, LVM : BaseListViewModel<T>> {

    abstract val layoutId: Int

    open val viewPagerId: Int = 0

    open val pageTransformer: ViewPager2.PageTransformer? = null

    open val offscreenPageLimit: Int = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

    /** Sets the pager up for a new view model: it learns which page shows, so that it pages on. */
    open fun configure(pager: ViewPager2, viewModel: LVM) {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.onItemsChanged(position, position)
        }
        ListenerUtil.trackListener(pager, callback, R.id.el_scroll_visible_listener)
            ?.let { pager.unregisterOnPageChangeCallback(it) }
        pager.registerOnPageChangeCallback(callback)
    }
}
