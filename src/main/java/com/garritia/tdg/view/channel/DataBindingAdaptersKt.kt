/*
 * Provides data binding adapters that turn bound values into view state: images loaded through
 * ImageLoad with a default recipe drawable as fallback, formatted dates, a coloured header, a
 * category dropdown, click handling and visibility. An ImageView flagged by setItemImage carries a
 * tag that onItemClick reads later to pick a downscaled bitmap for its callback, so the flag must
 * be bound on an image inside the clicked group. Several adapters compare the new value with the
 * current view state or a stored tag before writing, so a rebind with the same value leaves the
 * view untouched.
 */
@file:JvmName("DataBindingAdaptersKt")

package com.garritia.tdg.view.channel

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garritia.tdg.R
import com.garritia.tdg.data.models.RecipeCategory
import com.garritia.tdg.helper.image.ImageLoad
import com.garritia.tdg.helper.image.ResizableImage
import com.gardenor.util.view.recursiveChildren
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * This formatter is shared by setArticleDate and setHighlightHeader, so both show dates the same
 * way.
 */
private val DATE_FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy")

@BindingAdapter("app:image", "app:noErrorImage", requireAll = false)
fun ImageView.loadImage(image: Any?, noErrorImage: Boolean = false) {
    // When noErrorImage is set, ImageLoad gets an error resource id of 0 instead of the default
    // recipe drawable.
    val errorId = if (noErrorImage)
        0
    else
        R.drawable.default_recipe

    // Only ResizableImage and String sources are loaded. Any other value, including null, shows
    // the default drawable, unless noErrorImage is set, in which case the view is left as it is.
    when (image) {
        is ResizableImage -> ImageLoad.loadSimpleImage(this, image, errorId)
        is String -> ImageLoad.loadSimpleImage(this, image, errorId)
        else -> if (!noErrorImage) setImageResource(R.drawable.default_recipe)
    }
}

@BindingAdapter("app:firstImage", "app:secondImage", requireAll = true)
fun ImageView.loadTwoStepImage(bitmap: Bitmap?, image: Any?) {
    // When both values are present, the bitmap is shown at once and the loaded image then replaces
    // it. With only the image, the image is loaded directly. The run block is reached only when
    // the image is null.
    bitmap
        ?.takeIf {
            image != null
        }?.let {
            setImageBitmap(it)
            loadImage(image, false)
        } ?: image?.let {
        loadImage(it, false)
    } ?: run {
        // If both are null, the default drawable is shown. Otherwise the bitmap alone is shown.
        if (bitmap == null && image == null)
            return setImageResource(R.drawable.default_recipe)

        setImageBitmap(bitmap)
    }
}

@BindingAdapter("app:itemImage")
fun ImageView.setItemImage(itemImage: Boolean) {
    // onItemClick reads this tag to choose which ImageView supplies the bitmap.
    setTag(R.id.item_image_tag, itemImage)
}

@BindingAdapter("app:articleDate")
fun TextView.setArticleDate(date: LocalDate?) {
    text = date?.format(DATE_FORMATTER)
}

@BindingAdapter("app:categoryName", "app:publicationDate", requireAll = false)
fun TextView.setHighlightHeader(categoryName: String?, publicationDate: LocalDate?) {
    // The category name wins over the date: with both set, the grey category name is shown. A date
    // alone is shown in orange-yellow. With neither, the text is cleared and the colour is left
    // unchanged.
    text = when {
        categoryName != null -> {
            setTextColor(ContextCompat.getColor(context, R.color.cool_grey))
            categoryName
        }
        publicationDate != null -> {
            setTextColor(ContextCompat.getColor(context, R.color.orangey_yellow))
            publicationDate.format(DATE_FORMATTER)
        }
        else -> null
    }
}

@BindingAdapter("app:onItemClick")
fun ViewGroup.onItemClick(callback: OnItemClickListener?) {
    if (callback == null) {
        setOnClickListener(null)
    } else {
        setOnClickListener {
            // On each click, walks the group's descendants and keeps ImageViews tagged as item
            // images. It extracts each bitmap, scales it with 50 and passes the first result, or
            // null if there is none, to the callback.
            val recipeImage: Bitmap? = recursiveChildren
                .filterIsInstance<ImageView>()
                .filter {
                    it.getTag(R.id.item_image_tag) == true
                }.mapNotNull(ImageLoad::extractBitmapToImageView)
                .mapNotNull { ImageLoad.scaleDownBitmap(it, 50) }
                .firstOrNull()
            callback.onItemClick(recipeImage)
        }
    }
}

@BindingAdapter("android:refreshing")
fun SwipeRefreshLayout.changeRefreshing(refreshing: Boolean) {
    val isCurrentlyRefreshing = isRefreshing
    // The setter is skipped when the indicator already has the requested state.
    if (refreshing != isCurrentlyRefreshing) {
        isRefreshing = refreshing
    }
}

@BindingAdapter("app:categories", "app:onCategorySelected", requireAll = false)
fun AutoCompleteTextView.setupCategories(categories: List<RecipeCategory>?, onCategorySelected: OnCategorySelectedListener?) {
    // The last bound list is kept in a tag. The adapter is rebuilt only when the new list is not
    // equal to it, so a rebind with an equal list keeps the current adapter.
    val currentCategories = getTag(R.id.categories_tag) as? List<RecipeCategory>
    if (currentCategories != categories) {
        // Position 0 is always the all-recipes entry, so category i sits at position i + 1.
        val categoriesItemViewModels = mutableListOf(RecipeCategoryItemViewModel(string = context.getString(R.string.all_recipes)))
        categories?.forEach {
            categoriesItemViewModels.add(RecipeCategoryItemViewModel(it))
        }
        setAdapter(ArrayAdapter(context, R.layout.cell_dropdown_category, categoriesItemViewModels))
        setTag(R.id.categories_tag, categories)
    }
    // The listener is set on every call, and a null listener clears it. Position 0 reports null.
    // Any other position maps back with position - 1, so position 3 gives categories[2]. An
    // out-of-range position also reports null.
    onItemClickListener = onCategorySelected?.let { listener ->
        AdapterView.OnItemClickListener { _, _, position, _ ->
            when(position) {
                0 -> listener.onCategorySelected(null)
                else -> listener.onCategorySelected(categories?.getOrNull(position - 1))
            }
        }
    }
}

@BindingAdapter("android:visible")
fun View.changeVisible(visible: Boolean) {
    // An INVISIBLE view counts as not visible. Binding false leaves it INVISIBLE, and binding true
    // makes it VISIBLE.
    val isCurrentlyVisible = visibility == View.VISIBLE
    if (isCurrentlyVisible != visible) {
        visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

@BindingAdapter("android:invisible")
fun View.changeInvisible(invisible: Boolean) {
    // A GONE view bound with false becomes VISIBLE. Binding true turns any state other than
    // INVISIBLE into INVISIBLE.
    val isCurrentlyInvisible = visibility == View.INVISIBLE
    if (isCurrentlyInvisible != invisible) {
        visibility = if (invisible) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
