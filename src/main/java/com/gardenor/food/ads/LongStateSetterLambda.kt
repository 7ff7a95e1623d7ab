package com.gardenor.food.ads

class LongStateSetterLambda(
    private val registry: BannerSlotRegistry,
) : (r1.o_2) -> Unit {

    override fun invoke(coordinates: r1.o_2) {
        // Converts the coordinates with li.d_2.C, then publishes the result as loadedState.
        val position = li.d_2.C(coordinates)
        registry.loadedState.value = position
    }
}
