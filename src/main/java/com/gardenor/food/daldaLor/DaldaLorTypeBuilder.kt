package com.gardenor.food.daldaLor

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * The brand channel keeps its content clear of the navigation bar with padding.
 */
internal val DaldaLorTypeBuilder: InsetterApplyTypeDsl.() -> Unit = {
    padding()
}
