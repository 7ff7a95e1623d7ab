/*
 * Sets navigation animations: forward moves slide in from the right, and pops slide back in from
 * the left.
 */
package com.gardenor.food.auth

import androidx.navigation.AnimBuilder
import com.garritia.tdg.R

object SlideAnimationSetup : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
            builder.enter = R.anim.slide_in_right
            builder.exit = R.anim.slide_out_left
            builder.popEnter = R.anim.slide_in_left
            builder.popExit = R.anim.slide_out_right
    }
}
