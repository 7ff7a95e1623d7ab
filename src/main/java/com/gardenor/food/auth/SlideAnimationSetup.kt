package com.gardenor.food.auth

import androidx.navigation.AnimBuilder
import com.garritia.tdg.R

/**
 * Forward navigation slides in from the right; popping reverses both directions.
 */
object SlideAnimationSetup : (AnimBuilder) -> Unit {
    override fun invoke(p1: AnimBuilder) {
            p1.enter = R.anim.slide_in_right
            p1.exit = R.anim.slide_out_left
            p1.popEnter = R.anim.slide_in_left
            p1.popExit = R.anim.slide_out_right
    }
}
