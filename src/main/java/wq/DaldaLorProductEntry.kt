package wq

import com.gardenor.food.model.Product
import java.time.Instant

/**
 * Room entity `DaldaLorProduct`: a brand channel's product with its title, link and cover
 * flattened into the row; an id of 0 lets the database give one.
 */
data class DaldaLorProductEntry(
    val id: Long,
    val product: Product?,
    val savedTimestamp: Instant?,
)
