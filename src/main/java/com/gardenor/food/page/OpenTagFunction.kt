/*
 * Opens the recipe list for a tapped tag by starting TagRecipesListActivity from the special page.
 */
package com.gardenor.food.page

import androidx.core.os.bundleOf
import com.gardenor.food.tag.TagRecipesListActivity
import com.gardenor.food.base.createIntent
import com.gardenor.food.base.startWithIntent

class OpenTagFunction(private val activity: SpecialPageActivity) : (Long, String) -> Unit {
    override fun invoke(id: Long, title: String) {
        // Uses the same "id" and "title" keys as SpecialPageActivity.createIntent uses for its own
        // extras.
        val bundle = bundleOf("id" to id, "title" to title)
        activity.startWithIntent(activity.createIntent(TagRecipesListActivity::class, bundle), false)
    }
}
