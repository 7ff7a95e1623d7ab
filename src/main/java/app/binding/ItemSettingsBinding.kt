package app.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.settings.SettingsItemViewModel

/**
 * Data binding of item_settings, a settings entry's row: its label; a tap opens the entry. The
 * premium rows bind the same way (ItemSettingsPremiumBinding, ItemSettingsPremiumUnsubscribeBinding).
 */
open class ItemSettingsBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<SettingsItemViewModel>(bindingComponent, root, SettingsItemViewModel::class.java) {
    val title: TextView = root.requireViewById(R.id.title)

    init {
        root.setOnClickListener { viewModel?.onClick() }
    }

    override fun bind(item: SettingsItemViewModel?) {
        if (item == null) title.text = null else title.setText(item.text)
    }
}
