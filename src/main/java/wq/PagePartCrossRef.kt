package wq

/**
 * A row of the cross-ref tables of a page part (`PagePartRecipeCrossRef`, `PagePartArticleCrossRef`,
 * `PagePartTagCrossRef`, `PagePartCTATagCrossRef`): the recipe, article or tag (targetId) it lists.
 */
data class PagePartCrossRef(@JvmField val pagePartId: Long, @JvmField val targetId: Long)
