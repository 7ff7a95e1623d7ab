package app.binding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.garritia.tdg.R
import com.gardenor.core.list.BR
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.design.DesignImageView
import recipes.RecipeItem

/**
 * Data binding of a recipe card of a list (item_recipe_small, item_recipe_big): the recipe's picture
 * and title; a tap on the card goes to the item's listener.
 */
open class RecipeCardBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val image: DesignImageView = ViewCompat.requireViewById(root, R.id.image)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)

    private var dirty = true

    var viewModel: RecipeItem? = null
        set(value) {
            field = value
            synchronized(this) { dirty = true }
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as RecipeItem?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val item = viewModel
        title.text = item?.recipe?.title
        image.setImage(item?.recipe?.imageRef)
        root.setOnClickListener(item?.let { View.OnClickListener { _ -> it.onClick() } })
    }
}

class ItemRecipeSmallBinding(bindingComponent: DataBindingComponent?, root: View) : RecipeCardBinding(bindingComponent, root)

class ItemRecipeBigBinding(bindingComponent: DataBindingComponent?, root: View) : RecipeCardBinding(bindingComponent, root)

/**
 * Data binding of a native ad among the recipe cards (item_recipe_big_native, item_recipe_small_native):
 * the ad's icon and headline.
 */
open class NativeAdCardBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val image: DesignImageView = ViewCompat.requireViewById(root, R.id.image)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)

    private var dirty = true

    var viewModel: NativeAdInfo? = null
        set(value) {
            field = value
            synchronized(this) { dirty = true }
            requestRebind()
        }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as NativeAdInfo?
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { dirty = false }
        title.text = viewModel?.headline
        image.setImage(viewModel?.icon)
    }
}

class ItemRecipeBigNativeBinding(bindingComponent: DataBindingComponent?, root: View) : NativeAdCardBinding(bindingComponent, root)

class ItemRecipeSmallNativeBinding(bindingComponent: DataBindingComponent?, root: View) : NativeAdCardBinding(bindingComponent, root)
