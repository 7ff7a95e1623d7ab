package com.gardenor.food.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A member or brand as shown next to the content they wrote.
 */
@Parcelize
@Serializable
data class User(
    @SerialName("@id")
    override val id: Long,
    val avatar: Photo? = null,
    override val firstName: String? = null,
    override val lastName: String? = null,
    val nickname: String? = null,
    val isBrand: Boolean = false,
) : AbstractUser() {
    override val username: String? get() = nickname
}
