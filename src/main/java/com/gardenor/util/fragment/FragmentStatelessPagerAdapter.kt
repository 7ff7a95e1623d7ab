package com.gardenor.util.fragment

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import java.lang.ref.WeakReference

/**
 * Custom [PagerAdapter] which keeps weak references to the instantiated fragments.
 */
abstract class FragmentStatelessPagerAdapter(protected val fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /* Fragments references */
    protected val fragments = SparseArray<WeakReference<Fragment>>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also {
            if (it is Fragment) {
                // Only Fragment results are tracked, keyed by position. Weak references let
                // removed fragments be collected.
                fragments.put(position, WeakReference(it))
            }
        }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments[position]?.get()?.let {
            if (it.activity != null) {
                // Only fragments still attached to an activity are removed. The transaction runs
                // at once, even after state save, so the fragment is gone before the superclass
                // cleans up.
                fragmentManager.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
                fragments[position].clear()
                fragments.delete(position)
            }
        }
        // This runs whether or not the fragment was removed above.
        super.destroyItem(container, position, `object`)
    }

    /**
     * Every notifyDataSetChanged destroys and recreates all pages.
     */
    override fun getItemPosition(`object`: Any) = PagerAdapter.POSITION_NONE

    /**
     * Gets the latest instantiated fragment at a given [position]
     *
     * @param position position of the target fragment
     * @return the target fragment or null if no fragment were previously instantiated at this position.
     */
    fun getFragment(position: Int) = fragments[position]?.get()
}
