package com.gardenor.food.page

import androidx.core.os.bundleOf
import com.gardenor.food.tag.TagRecipesListActivity
import kotlin.jvm.internal.g0_2

/**
 * Opens the tag's recipe list with "id" and "title" extras, like SpecialPageActivity's own intent.
 */
class OpenTagFunction(private val activity: SpecialPageActivity) : (Long, String) -> Unit {
    override fun invoke(id: Long, title: String) {
        val bundle = bundleOf("id" to id, "title" to title)
        g0_2.A(activity, g0_2.u(activity, TagRecipesListActivity::class, bundle), false)
    }
}
