/*
 * Draws one circle per page of the attached ViewPager2, centred across the view's width, with the
 * current page in a different colour. setViewPager hooks page selection and adapter changes to
 * invalidate, so onDraw runs again and reads the current count and page.
 */
package com.gardenor.food.home.today

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R

/**
 * The today pager's strip: one dot a page, the page shown in the accent colour.
 */
class TodayPagerStrip(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The dot spacing below is four radii, that is two diameters from centre to centre.
     */
    private val radius = resources.getDimension(R.dimen.default_margin) / 2
    private var pager: ViewPager2? = null

    fun setViewPager(pager: ViewPager2) {
        this.pager = pager
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        pager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = invalidate()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
        })
    }

    override fun onDraw(canvas: Canvas) {
        // With no pager or adapter attached, the count is 0 and nothing is drawn.
        val pageCount = pager?.adapter?.itemCount ?: 0
        val selected = pager?.currentItem ?: 0
        val step = radius * 4
        // For example, a width of 300, a radius of 8 and 3 pages give a step of 32 and x = (300 -
        // 64) / 2 = 118, so the dots sit at 118, 150 and 182, centred on 150.
        var x = (width - step * (pageCount - 1)) / 2
        for (page in 0 until pageCount) {
            paint.color = if (page == selected) 0xFFE4572E.toInt() else 0xFFBDBDBD.toInt()
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
