/*
 * Shows a recipe count in a header row, with the count followed by a singular or plural word.
 */
package com.garritia.tdg.view.activities.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garritia.tdg.R
import com.garritia.tdg.helper.ContextUtil
import com.garritia.tdg.view.components.TypeFaceTextView
import java.util.Locale

private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.recipesCount)
    lateinit var count: TypeFaceTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(recipeCount: Int) {
        // Only a count of exactly 1 takes the singular string. Zero and every other value get the
        // plural.
        val recipesWord = ContextUtil.getString(if (recipeCount == 1) R.string.recipe else R.string.recipes)
        // Formats with the default locale, e.g. 3 gives "3 " followed by the plural word.
        count.text = String.format(Locale.getDefault(), "%d %s",
                recipeCount, recipesWord)
    }
}
