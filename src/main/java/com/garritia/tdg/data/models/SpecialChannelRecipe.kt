/*
 * Presents a SpecialChannel as a Recipe, with a view type and the channel's index.
 */
package com.garritia.tdg.data.models

class SpecialChannelRecipe(
        val channel: SpecialChannel,
        val indexInChannels: Int,
        viewType: Int
) : Recipe() {
    init {
        setViewType(viewType)
    }
}
