package wq

/**
 * Room entity `DaldaLorSection`: one section of a detailed brand channel. id is the row's own id (0
 * lets the database give one), sectionId the id the content backend gives the section, type its
 * kind (1 highlight, 2 recipes, 3 articles, 4 products) and total the count of its items.
 */
data class DaldaLorSection(
    val id: Long = 0,
    val sectionId: Long = 0,
    val type: Int,
    val channelId: Long,
    val total: Int = 0,
)
