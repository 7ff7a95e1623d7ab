package wq

import com.gardenor.food.model.Document

/**
 * Room entity `HighlightDocument`: a document highlighted in a channel's section, at its position
 * (order) among the section's highlights.
 */
data class HighlightDocumentEntry(
    val channelId: Long,
    val sectionId: Long,
    val document: Document,
    val order: Int,
)
