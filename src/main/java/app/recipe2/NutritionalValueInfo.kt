/*
 * List item for one nutrition value, identified by the name of its field.
 */
package app.recipe2

import app.article2.NutritionField
import app.list2.ItemInfo
import app.list2.ValueItem

data class NutritionalValueInfo(val type: NutritionField, val value: Float) :
    ValueItem {
    override val id = type.name
    /**
     * Any ValueItem with the same id matches, so a changed value is still treated as the same
     * item.
     */
    override fun isSameItem(other: ItemInfo) = other is ValueItem && id == other.id
}
