package notification

/**
 * A notification channel to create: its id, the string resource of its title and its importance.
 */
data class ChannelSpec(
    val id: String,
    val titleId: Int,
    val importance: Int,
)
