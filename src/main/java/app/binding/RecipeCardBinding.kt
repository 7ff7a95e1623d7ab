package app.binding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.garritia.tdg.R
import com.gardenor.food.ads.NativeAdInfo
import com.gardenor.food.design.DesignImageView
import recipes.RecipeItem

/**
 * Data binding of a recipe card of a list (item_recipe_small, item_recipe_big): the recipe's picture
 * and title; a tap on the card goes to the item's listener.
 */
open class RecipeCardBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<RecipeItem>(bindingComponent, root, RecipeItem::class.java) {
    val image: DesignImageView = ViewCompat.requireViewById(root, R.id.image)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)

    override fun bind(item: RecipeItem?) {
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
open class NativeAdCardBinding(bindingComponent: DataBindingComponent?, root: View) : ItemStateBinding<NativeAdInfo>(bindingComponent, root, NativeAdInfo::class.java) {
    val image: DesignImageView = ViewCompat.requireViewById(root, R.id.image)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)

    override fun bind(item: NativeAdInfo?) {
        title.text = item?.headline
        image.setImage(item?.icon)
    }
}

class ItemRecipeBigNativeBinding(bindingComponent: DataBindingComponent?, root: View) : NativeAdCardBinding(bindingComponent, root)

class ItemRecipeSmallNativeBinding(bindingComponent: DataBindingComponent?, root: View) : NativeAdCardBinding(bindingComponent, root)
