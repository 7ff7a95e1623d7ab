package app.video

import com.gardenor.food.model.VideoEntity

/** Whether the entity's video has something the player can play: a Dailymotion id or a file URL. */
val VideoEntity.isPlayable: Boolean
    get() = video?.let { it.dailymotionId != null || it.url != null } == true
