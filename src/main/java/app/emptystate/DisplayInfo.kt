package app.emptystate

/**
 * Every field defaults to null, so DisplayInfo() holds nothing at all.
 */
data class DisplayInfo(
    val icon: g1.c_2? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val buttonText: String? = null
)
