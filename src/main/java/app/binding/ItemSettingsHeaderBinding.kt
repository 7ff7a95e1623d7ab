package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.settings.SettingsHeaderItem

/** Data binding of item_settings_header, a section title of the settings (none for a title of 0). */
class ItemSettingsHeaderBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<SettingsHeaderItem>(bindingComponent, root, SettingsHeaderItem::class.java) {
    val title: TextView = root.requireViewById(R.id.title)

    override fun bind(item: SettingsHeaderItem?) {
        val titleResId = item?.title ?: 0
        if (titleResId == 0) title.text = null else title.setText(titleResId)
    }
}
