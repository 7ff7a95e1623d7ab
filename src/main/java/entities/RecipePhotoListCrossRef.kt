package entities

/** Room entity `RecipePhotoListCrossRef`: a recipe photo (photoId) listed on a cached page. */
data class RecipePhotoListCrossRef(
    val requestPageId: String?,
    val photoId: Long,
)
