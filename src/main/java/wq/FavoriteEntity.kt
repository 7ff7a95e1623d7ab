package wq

import java.time.Instant

/**
 * Room entity `Favorite`: one favorite recipe of the member, with the time it was added. A
 * favorite added on this device and not yet sent to the server is localOnly.
 */
data class FavoriteEntity(
    @JvmField val recipeId: Long,
    @JvmField val timestamp: Instant,
    @JvmField val localOnly: Boolean,
)
