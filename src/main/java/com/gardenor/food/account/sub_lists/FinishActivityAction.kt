/*
 * Wraps the sub-list activity as a no-argument callback that finishes it.
 */
package com.gardenor.food.account.sub_lists

class FinishActivityAction(private val activity: AccountSubListActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
