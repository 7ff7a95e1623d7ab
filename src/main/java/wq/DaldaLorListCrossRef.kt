package wq

/** Room entity `DaldaLorListCrossRef`: a brand channel (channelId) listed on a cached page. */
data class DaldaLorListCrossRef(
    val requestPageId: String?,
    val channelId: Long,
)
