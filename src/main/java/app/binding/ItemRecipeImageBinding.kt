package app.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.gardenor.food.design.DesignImageView

/** Data binding of item_recipe_image: one picture of the recipe (nothing binds a variable into it). */
class ItemRecipeImageBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val image = root as DesignImageView

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
