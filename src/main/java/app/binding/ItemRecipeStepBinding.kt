package app.binding

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import app.recipe.items.StepItem
import com.garritia.tdg.R
import com.gardenor.food.design.DesignImageView

/**
 * Data binding of item_recipe_step: a preparation step's number (a check box, checked while the
 * steps up to it are marked done, followed as they change), its text and its picture. Its own
 * checking is tagged automatic, so the step's check listener (StepCheckChangeListener) skips it.
 */
class ItemRecipeStepBinding(bindingComponent: DataBindingComponent?, root: View) :
    ItemStateBinding<StepItem>(bindingComponent, root, StepItem::class.java, 1) {
    val check: CheckBox = root.requireViewById<CheckBox>(R.id.check)
    val text: TextView = root.requireViewById<TextView>(R.id.text)
    val image: DesignImageView = root.requireViewById<DesignImageView>(R.id.image)

    val stepItem: StepItem? get() = viewModel

    override fun bind(item: StepItem?) {
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item?.viewModel?.selectedPosition)
        check.text = item?.let { root.resources.getString(R.string.recipe_step_number, it.number) }
        check.setTag(R.id.step_check_automatic, true)
        check.isChecked = item?.isChecked == true
        check.setTag(R.id.step_check_automatic, false)
        text.text = item?.text
        image.visibility = if (item?.step?.photo == null) View.GONE else View.VISIBLE
        image.setImage(item?.image)
    }
}
