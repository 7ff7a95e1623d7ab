package com.gardenor.food.daldaLor

import tv.TypeBuilder

/**
 * Brand channel type setup consists entirely of the branded channel flavors.
 */
internal val DaldaLorTypeBuilder: TypeBuilder.() -> Unit = {
    TypeBuilder.brandedChannelFlavors(this)
}
