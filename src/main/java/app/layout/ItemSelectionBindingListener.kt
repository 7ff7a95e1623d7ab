package app.layout

import android.view.MenuItem
import android.view.View
import androidx.databinding.InverseBindingListener
import com.garritia.tdg.R
import com.google.android.material.navigation.NavigationBarView

/** Keeps the selected item in the view's tag and tells the binding that the selection changed. */
class ItemSelectionBindingListener(
    private val view: View,
    private val listener: InverseBindingListener,
) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        view.setTag(R.id.selected_item_id, item.itemId)
        listener.onChange()
        return true
    }
}
